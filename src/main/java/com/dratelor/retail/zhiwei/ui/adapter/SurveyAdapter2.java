/*
 * Renders survey questions as rows, each with a numbered question text, one input widget chosen by
 * the question's type and a photo thumbnail. updateData does all of the binding: it first hides
 * every input section and resets the shared views, then shows and fills the one section that
 * matches getTypeId(), so a recycled row never keeps the previous question's widget.
 * selectPosition works as a switch: once setSelectPosition sets it to zero or more, required
 * questions without an answer are drawn with the error color. Answer edits reach the
 * AnswerChangeListener that each widget gets along with the question id, and taps on the photo go
 * to StartActivityCallback as a Bundle.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;
import com.dratelor.retail.zhiwei.view.CustomTextView;
import com.dratelor.retail.zhiwei.view.survey.CustomBoolean;
import com.dratelor.retail.zhiwei.view.survey.CustomDateEditText;
import com.dratelor.retail.zhiwei.view.survey.CustomNumberEditText;
import com.dratelor.retail.zhiwei.view.survey.CustomPriceEditText;
import com.dratelor.retail.zhiwei.view.survey.CustomSpinner;
import com.dratelor.retail.zhiwei.view.survey.CustomTextEditText;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class SurveyAdapter2 extends BaseRecyclerViewAdapter<Survey> {
    private List<Survey> surveys = null;
    /**
     * Negative means no error highlighting; only the test >= 0 matters here, though the boolean
     * widget also receives the raw value.
     */
    private int selectPosition = -1;
    private Activity mActivity;
    /**
     * Passed to each input widget on bind, so it must be set before rows are bound for the widgets
     * to receive it.
     */
    AnswerChangeListener mListener;
    StartActivityCallback mStartActivityCallback = null;
    /**
     * Reapplied to the row and its inner layout on every bind, undoing any color a recycled view
     * carried.
     */
    private int defaultBgColor = Color.parseColor("#F9F9FB");
    private int completedColor = Color.parseColor("#5AA700");
    int errColor = Color.parseColor("#D0021B");
    int defaultHintColor = Color.parseColor("#999999");

    public void setAnswerChangeListener(AnswerChangeListener listener) {
        mListener = listener;
    }

    public void setStartActivityCallback(StartActivityCallback callback) {
        mStartActivityCallback = callback;
    }

    public SurveyAdapter2(Activity mActivity, List<Survey> survey) {
        super(mActivity);
        this.surveys = survey;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_survey_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mItem = surveys.get(position);
        updateData(viewHolder, position);
    }

    /**
     * Rebinds every row, because the error styling of all required questions depends on this
     * value.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Also callable outside onBindViewHolder, but holder.mItem must already hold the question for
     * this position.
     */
    public void updateData(final ViewHolder holder, final int position) {
        String answer = holder.mItem.getAnswer();

        // The status icon is always reset to the uncompleted one; nothing shown here switches it.
        holder.imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
        holder.txtNumber.setText(String.valueOf(position + 1));

        // Every input section is hidden first so that only the branch for this question's type
        // shows one again.
        holder.rlyItem3.setVisibility(View.GONE);
        holder.rlyBooleanItem.setVisibility(View.GONE);
        holder.rlyItem5.setVisibility(View.GONE);
        holder.rlyNumberItem.setVisibility(View.GONE);
        holder.rlyPriceItem.setVisibility(View.GONE);
        holder.txtError.setVisibility(View.GONE);
        holder.rlyDateItem.setVisibility(View.GONE);
        holder.rlyTextItem.setVisibility(View.GONE);
        holder.txtNumber.setBackground(DrawableUtil.createLabelComplete(mContext, Color.parseColor("#60AFFF")));

        // Only the first image is loaded as the thumbnail; the badge shows the total count.
        // Example: 3 images load the path at index 0 and the badge reads 3.
        RealmList<ImageItem> imagePaths = holder.mItem.getImageIds();
        if (imagePaths != null && imagePaths.size() > 0) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(imagePaths.get(0).getPath())
                    .into(holder.imgCamera);
            int padding = LocalDisplay.dp2px(1);
            holder.imgCamera.setPadding(padding, padding, padding, padding);
            holder.txtImageNum.setVisibility(View.VISIBLE);
            holder.txtImageNum.setBackground(SkxDrawableHelper.getGradientDrawable(mContext, "#90999999", "#90999999"));
            holder.txtImageNum.setText(String.valueOf(imagePaths.size()));
        } else {
            // The wider padding fits the add icon; a loaded thumbnail uses 1dp instead.
            int padding = LocalDisplay.dp2px(8.5f);
            holder.imgCamera.setPadding(padding, padding, padding, padding);
            holder.txtImageNum.setVisibility(View.GONE);
            // Cancels any Glide load still pending for this recycled view so a previous question's
            // photo cannot replace the add icon.
            Glide.with(mContext).clear(holder.imgCamera);
            holder.imgCamera.setImageResource(R.mipmap.survey_icon_add);
        }
        // A new listener is set on each bind so that it captures this row's position and holder.
        holder.imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartActivityCallback != null) {
                    Bundle b = new Bundle();
                    // The index is the position at bind time, which is also the question's list
                    // index.
                    b.putInt("index", position);
                    // Paths are read again at click time, so images added after binding are
                    // included; with no images an empty list is still sent.
                    RealmList<ImageItem> imagePaths = holder.mItem.getImageIds();
                    ArrayList<String> paths = new ArrayList<>();
                    if (imagePaths != null && imagePaths.size() > 0) {
                        for (int i = 0; i < imagePaths.size(); i++) {
                            paths.add(imagePaths.get(i).getPath());
                        }
                    }
                    b.putStringArrayList("data", paths);
                    mStartActivityCallback.startActivity(b);
                }
            }
        });

        holder.rlyBg.setBackgroundColor(defaultBgColor);
        holder.mView.setBackgroundColor(defaultBgColor);

//      type_id  (1,是否题)(3,下拉)
        if (holder.mItem.getTypeId() == 2) {

            // Type 2 only shows its section; no listener or answer is wired to it here.
            holder.rlyItem5.setVisibility(View.VISIBLE);

        } else if (holder.mItem.getTypeId() == 1) {
            // The boolean widget gets the listener first, then the answer, colors, required flag
            // and selectPosition, and styles itself from them.
            holder.rlyBooleanItem.setVisibility(View.VISIBLE);
            holder.rlyBooleanItem.setListener(mListener, holder.mItem.getId());
            holder.rlyBooleanItem.setAnswer(holder.mItem.getAnswer(), completedColor, errColor, holder.mItem.isRequired(), selectPosition);

        } else if (holder.mItem.getTypeId() == 3) {
            // The answer for this spinner type is parsed as an integer, so a non-empty answer that
            // is not a number makes parseInt throw NumberFormatException.
            holder.rlyItem3.setVisibility(View.VISIBLE);
            holder.rlyItem3.setAdapterList(holder.mItem.getAnswers(), holder.mItem.getId(), mListener);

            if (!TextUtils.isEmpty(answer)) {
                holder.rlyItem3.setCheckedSpinner(Color.parseColor("#27347D"));
                holder.rlyItem3.setSpinnerValue(Integer.parseInt(answer));
                holder.rlyItem3.setCheckError(false);
            } else {
                // An empty answer resets the spinner to value 0; whether it is styled as an error
                // depends only on required plus selectPosition >= 0.
                if (holder.mItem.isRequired() && selectPosition >= 0) {
                    holder.rlyItem3.setHintSelectSpinner(errColor);
                    holder.rlyItem3.setCheckError(true);
                    holder.rlyItem3.setSpinnerValue(0);
                } else {
                    holder.rlyItem3.setUnCheckedSpinner(defaultHintColor);
                    holder.rlyItem3.setCheckError(false);
                    holder.rlyItem3.setSpinnerValue(0);
                }
            }
        } else if (holder.mItem.getTypeId() == 4) {
            holder.rlyNumberItem.setVisibility(View.VISIBLE);
            holder.rlyNumberItem.setListener(mListener, holder.mItem.getId());

            // For a required question the hint style is applied before the answer check, so an
            // answered question gets hintInput and then completedInput, in that order.
            if (selectPosition >= 0 && holder.mItem.isRequired()) {
                holder.rlyNumberItem.hintInput(errColor);
            }

            // Empty and null answers both count as unanswered through TextUtils.isEmpty, and the
            // value is cleared so a recycled widget shows no stale text.
            if (!TextUtils.isEmpty(answer)) {
                holder.rlyNumberItem.completedInput(completedColor, answer);
            } else {
                if (holder.mItem.isRequired() && selectPosition >= 0) {
                    holder.rlyNumberItem.hintInput(errColor);
                    holder.rlyNumberItem.setValue("");
                } else {
                    holder.rlyNumberItem.defaultInput();
                    holder.rlyNumberItem.setValue("");
                }
            }
        } else if (holder.mItem.getTypeId() == 6) {
            // Same hint, completed and default flow as the number type, using the price widget.
            holder.rlyPriceItem.setVisibility(View.VISIBLE);
            holder.rlyPriceItem.setListener(mListener, holder.mItem.getId());
            if (selectPosition >= 0 && holder.mItem.isRequired()) {
                holder.rlyPriceItem.hintInput(errColor);
            }

            if (!TextUtils.isEmpty(answer)) {
                holder.rlyPriceItem.completedInput(completedColor, answer);
            } else {
                if (holder.mItem.isRequired() && selectPosition >= 0) {
                    holder.rlyPriceItem.hintInput(errColor);
                    holder.rlyPriceItem.setValue("");
                } else {
                    holder.rlyPriceItem.defaultInput();
                    holder.rlyPriceItem.setValue("");
                }
            }
        } else if (holder.mItem.getTypeId() == 7) {

            // Same flow again with the date widget.
            holder.rlyDateItem.setVisibility(View.VISIBLE);
            holder.rlyDateItem.setListener(mListener, holder.mItem.getId());

            if (selectPosition >= 0 && holder.mItem.isRequired()) {
                holder.rlyDateItem.hintInput(errColor);
            }

            if (!TextUtils.isEmpty(answer)) {
                holder.rlyDateItem.completedInput(completedColor, answer);
            } else {
                if (holder.mItem.isRequired() && selectPosition >= 0) {
                    holder.rlyDateItem.hintInput(errColor);
                    holder.rlyDateItem.setValue("");
                } else {
                    holder.rlyDateItem.defaultInput();
                    holder.rlyDateItem.setValue("");
                }
            }

        } else {
            // Every type not matched above, such as 0 or 5, falls through to the text widget.
            holder.rlyTextItem.setVisibility(View.VISIBLE);
            holder.rlyTextItem.setListener(mListener, holder.mItem.getId());

            if (selectPosition >= 0 && holder.mItem.isRequired()) {
                holder.rlyTextItem.hintInput(errColor);
            }

            if (!TextUtils.isEmpty(answer)) {
                holder.rlyTextItem.completedInput(completedColor, answer);
            } else {
                if (holder.mItem.isRequired() && selectPosition >= 0) {
                    holder.rlyTextItem.hintInput(errColor);
                    holder.rlyTextItem.setValue("");
                } else {
                    holder.rlyTextItem.defaultInput();
                    holder.rlyTextItem.setValue("");
                }
            }
        }

        //问题
        if(holder.mItem.isRequired()){
            // The question text goes through Html.fromHtml, so markup inside it is rendered.
            // Example: a required question at position 0 with text "Price?" shows a red star, a
            // space, then "1.Price?".
            holder.txtQuestion.setText(Html.fromHtml("<font color=\"red\" style=\"font-weight:800; margin-top:3px\">*</font>&nbsp;"+(position + 1) + "." + holder.mItem.getQuestion()));
        }
        else {
            holder.txtQuestion.setText(Html.fromHtml((position + 1) + "." + holder.mItem.getQuestion()));
        }
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    /**
     * Implemented by the host to open the photo screen with the index and data extras built in
     * updateData.
     */
    public interface StartActivityCallback {
        void startActivity(Bundle b);
    }

    /**
     * Called by the input widgets with the id of the question they were bound to and the new
     * answer.
     */
    public interface AnswerChangeListener {
        void answerChangeListener(String questionId, String answerId);
    }

    /**
     * An inner class, so the constructor can use the adapter's mContext for drawables.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final CustomTextView txtQuestion;
        public final ImageView imgStatus;
        public final CustomSpinner rlyItem3;
        public final RelativeLayout rlyItem5;
        public final CustomTextView txtNumber;
        public final CustomTextView txtError;
        public final RecyclerView rcyCheck;
        public final TextView txtImageNum;
        public final ImageView imgCamera;
        public final CustomNumberEditText rlyNumberItem;
        public final CustomPriceEditText rlyPriceItem;
        public final CustomTextEditText rlyTextItem;
        public final CustomDateEditText rlyDateItem;
        public final CustomBoolean rlyBooleanItem;
        public Survey mItem;
        public final RelativeLayout rlyBg;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtQuestion = (CustomTextView) view.findViewById(R.id.survey_question_item);
            // Set once per holder, so every question text uses the same stroke width.
            txtQuestion.setStrokeWidth(1.2f);
            imgStatus = view.findViewById(R.id.survey_status_item);
            rlyItem3 = view.findViewById(R.id.layout_survey_item3);
            rlyItem5 = view.findViewById(R.id.layout_survey_item5);
            txtNumber = view.findViewById(R.id.survey_number_item);
            txtError = view.findViewById(R.id.survey_error_item);
            rcyCheck = view.findViewById(R.id.survey_answer_checkbox);
            txtImageNum = view.findViewById(R.id.survey_photo_num_item);
            imgCamera = view.findViewById(R.id.survey_photo_item);
            rlyNumberItem = view.findViewById(R.id.layout_survey_number_item4);
            rlyPriceItem = view.findViewById(R.id.layout_survey_price_item4);
            rlyTextItem = view.findViewById(R.id.layout_survey_text_item4);
            rlyDateItem = view.findViewById(R.id.layout_survey_date_item4);
            rlyBooleanItem = view.findViewById(R.id.layout_survey_item2);
            // Set once here; updateData changes only the image and padding, not this background.
            imgCamera.setBackground(DrawableUtil.createLabelComplete(mContext, Color.WHITE, LocalDisplay.dp2px(2)));
            rlyBg = view.findViewById(R.id.layout_survey_bg);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtQuestion.getText() + "'";
        }


    }

}
