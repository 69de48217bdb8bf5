/*
 * Renders a list of survey questions in a RecyclerView and turns user input into answer strings.
 * onBindViewHolder hands each reused row and its Survey to updateData, which shows one answer
 * section chosen by the question's typeId and attaches listeners. Those listeners, callbackEmpty
 * and the date picker report every change as an id and a string through AnswerChangeListener
 * rather than writing into the Survey. selectPosition is shared state: setSelectPosition rebinds
 * all rows so that required, unanswered questions draw error styling, and changeHintInputBg
 * flashes the row at that position and then resets it to -1. Photo taps go to
 * StartActivityCallback as a bundle, and two static BigDecimal helpers add and subtract decimal
 * strings.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Answer;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.ui.date.DatePickDialog;
import com.dratelor.retail.zhiwei.ui.date.OnSureListener;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;
import com.dratelor.retail.zhiwei.view.CustomTextView;

import io.realm.RealmList;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Binds one layout_survey_item row per Survey in the list given to the constructor. Every row
 * holds all answer sections, and updateData shows only the one that matches the question type.
 */
public class SurveyAdapter extends BaseRecyclerViewAdapter<Survey> {

    /**
     * The same list object the caller passed in, not a copy. getItemCount and onBindViewHolder
     * read it directly, so the caller must call a notify method after changing it.
     */
    private List<Survey> surveys = null;
    /**
     * The single receiver for every answer change. While it is null, answers are only styled on
     * screen, not reported.
     */
    AnswerChangeListener mListener;
    /**
     * Stored answer strings for boolean questions. Bind compares the saved answer against these
     * ignoring case, so a saved "yes" also counts as YES.
     */
    String booleanYes = "YES";
    String booleanNo = "NO";
    /**
     * -1 means no validation pass is shown. Any value of 0 or more makes required, unanswered rows
     * draw their error styling on bind. changeHintInputBg animates the row whose adapter position
     * equals this value, then resets it to -1 when done.
     */
    private int selectPosition = -1;
    /**
     * Created together with the adapter, so it posts to the looper of the thread that built the
     * adapter. changeHintInputBg schedules its animation steps here.
     */
    Handler mHandler = new Handler();
    /**
     * Receives photo-button taps; while it is null, tapping the camera image does nothing.
     */
    StartActivityCallback mStartActivityCallback = null;
    private int defaultBgColor = Color.parseColor("#F9F9FB");
    private int completedColor = Color.parseColor("#5AA700");
    int errColor = Color.parseColor("#D0021B");
    int defaultHintColor = Color.parseColor("#999999");
    /**
     * 1dp converted to pixels once at construction and used as the blur radius of each row's input
     * shadow.
     */
    int maskFilterRadius = LocalDisplay.dp2px(1.0f);
    private Activity mActivity;

    /**
     * The Activity is passed to the base as the context and is also kept for the dialog that a row
     * touch opens.
     */
    public SurveyAdapter(Activity context, List<Survey> data) {
        super(context);
        this.surveys = data;
        this.mActivity = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView adds them
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_survey_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mzHolder = (ViewHolder) holder;
        // mItem is set before updateData because updateData and every listener it installs read
        // the survey through the holder, not through the position.
        mzHolder.mItem = surveys.get(position);
        updateData(mzHolder, position);
    }


    /**
     * Skips the full refresh when the value is unchanged. Otherwise every visible row is rebound,
     * so error styling appears or disappears for all required questions at once.
     */
    public void setSelectPosition(int selectPosition) {
        if (selectPosition == this.selectPosition) {
            return;
        }
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Resets the reused row to a neutral state, then picks a section by typeId: 2 shows the custom
     * section, 1 the yes/no buttons, 3 the spinner, and every other id the text area. Within the
     * text area, 4 is integer, 6 is decimal, 7 is date and the rest are multi-line text. Each
     * branch styles the saved answer, or shows error styling when selectPosition is 0 or more and
     * the question is required, and installs listeners that report changes.
     */
    public void updateData(final ViewHolder holder, final int position) {
        // The saved answer string, whose format depends on the type: YES or NO, a spinner index,
        // free text or a formatted date.
        String value = holder.mItem.getAnswer();
        // Everything a previous binding may have shown is reset first, since holders are reused
        // for other surveys. Only the matching branch below turns its section back on.
        holder.imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
        holder.txtNumber.setText((position + 1) + "");
        holder.rlyItem4.setVisibility(View.GONE);
        holder.rlyItem3.setVisibility(View.GONE);
        holder.llyItem2.setVisibility(View.GONE);
        holder.rlyItem5.setVisibility(View.GONE);
        holder.txtError.setVisibility(View.GONE);
        holder.txtNumber.setBackground(DrawableUtil.createLabelComplete(mContext, Color.parseColor("#60AFFF")));
        // Clears text left over from another survey. The text watcher is attached only while the
        // field has focus, so this normally does not report an empty answer.
        holder.editBlank.setText("");


        // With at least one photo, the first path is loaded into the camera button with a thin 1dp
        // inset and a badge shows the count, so 3 photos show "3". Without photos, the add icon is
        // shown with 8.5dp padding and no badge.
        RealmList<ImageItem> photos = holder.mItem.getImageIds();
        if (photos != null && photos.size() > 0) {
            Glide.with(mContext).asBitmap().load(photos.get(0).getPath()).into(holder.imgCamera);
            int padding = LocalDisplay.dp2px(1);
            holder.imgCamera.setPadding(padding, padding, padding, padding);
            holder.txtImageNum.setVisibility(View.VISIBLE);
            holder.txtImageNum.setBackground(SkxDrawableHelper.getGradientDrawable(mContext, "#90999999", "#90999999"));
            holder.txtImageNum.setText(String.valueOf(photos.size()));
        } else {
            int padding = LocalDisplay.dp2px((float) 8.5);
            holder.imgCamera.setPadding(padding, padding, padding, padding);
            holder.txtImageNum.setVisibility(View.GONE);
            holder.imgCamera.setImageResource(R.mipmap.survey_icon_add);
        }

        // The click reads the photos again at tap time rather than reusing the list read at bind.
        // The bundle carries "index" as the bound position and "data" as the list of photo paths,
        // which is empty when there are none.
        holder.imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartActivityCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    RealmList<ImageItem> photos = holder.mItem.getImageIds();
                    ArrayList<String> data = new ArrayList<>();
                    if (photos != null && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            data.add(photos.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("data", data);
                    mStartActivityCallback.startActivity(bundle);
                }
            }
        });

        // Both backgrounds are reset here because changeHintInputBg may have left a flash color on
        // this reused row.
        holder.rlyBg.setBackgroundColor(defaultBgColor);
        holder.mView.setBackgroundColor(defaultBgColor);
        // Only the custom section is shown. No answer is read or styled for this type, so the
        // status icon stays uncompleted.
        if (holder.mItem.getTypeId() == 2) {// 自定义问题
            holder.rlyItem5.setVisibility(View.VISIBLE);
        } else if (holder.mItem.getTypeId() == 1) {//布尔问题
            holder.llyItem2.setVisibility(View.VISIBLE);
            // The text field is disabled for choice questions; the text branch enables it again.
            holder.editBlank.setEnabled(false);
            holder.btnYes.setText(mContext.getString(R.string.yes));
            holder.btnNo.setText(mContext.getString(R.string.no));
            // Both buttons start unselected, and at most one of the following cases restyles them
            // based on the saved answer. Error styling applies only when nothing is saved,
            // validation is shown and the question is required.
            holder.btnYes.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
            holder.btnNo.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
            holder.btnYes.setTextColor(mContext.getResources().getColor(R.color.textColor_gray));
            holder.btnNo.setTextColor(mContext.getResources().getColor(R.color.textColor_gray));
            if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase(booleanYes)) {
                holder.btnYes.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#905AA700"), completedColor));
                holder.btnYes.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.imgStatus.setImageResource(R.mipmap.icon_complete);
            } else if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase(booleanNo)) {
                holder.btnNo.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#905AA700"), mContext.getResources().getColor(R.color.checked)));
                holder.btnNo.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.imgStatus.setImageResource(R.mipmap.icon_complete);
            } else if (selectPosition >= 0 && holder.mItem.isRequired()) {
                holder.btnYes.setBackground(DrawableUtil.createLabel(mContext, Color.parseColor("#90D0021B"), errColor));
                holder.btnNo.setBackground(DrawableUtil.createLabel(mContext, Color.parseColor("#90D0021B"), errColor));
                holder.btnYes.setTextColor(errColor);
                holder.btnNo.setTextColor(errColor);
            }
            // Button clicks report the fixed answer string and restyle the row in place instead of
            // rebinding. Nothing here writes the answer into mItem, so a later bind shows the
            // choice only if the listener stores it.
            holder.btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.answerChangeListener(holder.mItem.getId(), booleanNo);
                    }
                    holder.rlyBg.setBackgroundColor(defaultBgColor);
                    holder.mView.setBackgroundColor(defaultBgColor);
                    holder.btnYes.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
                    holder.btnNo.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#905AA700"), mContext.getResources().getColor(R.color.checked)));
                    holder.btnYes.setTextColor(mContext.getResources().getColor(R.color.textColor_gray));
                    holder.btnNo.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.imgStatus.setImageResource(R.mipmap.icon_complete);
                }
            });
            holder.btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.answerChangeListener(holder.mItem.getId(), booleanYes);
                    }
                    holder.rlyBg.setBackgroundColor(defaultBgColor);
                    holder.mView.setBackgroundColor(defaultBgColor);
                    holder.btnNo.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
                    holder.btnYes.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#905AA700"), mContext.getResources().getColor(R.color.checked)));
                    holder.btnYes.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.btnNo.setTextColor(mContext.getResources().getColor(R.color.textColor_gray));
                    holder.imgStatus.setImageResource(R.mipmap.icon_complete);
                }
            });
        } else if (holder.mItem.getTypeId() == 3) {// 单选问题
            // The section is hidden while the spinner is rebuilt and shown again at the end of the
            // branch.
            holder.rlyItem3.setVisibility(View.GONE);
            holder.editBlank.setEnabled(false);
            // The options are the placeholder at index 0 followed by each answer value, so the
            // array is one longer than the answer list and answer i sits at position i + 1.
            String[] items = new String[holder.mItem.getAnswers().size() + 1];
            items[0] = mContext.getString(R.string.default_select);
            for (int i = 0; i < holder.mItem.getAnswers().size(); i++) {
                Answer mAnswer = holder.mItem.getAnswers().get(i);
                items[i + 1] = mAnswer.getValue();
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(mContext, R.layout.layout_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spiSingleChoice.setAdapter(adapter);
            // The stored answer is the spinner position as a string, so "2" means the second
            // answer value. Position 0 reports null to mark the question unanswered.
            holder.spiSingleChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        mListener.answerChangeListener(holder.mItem.getId(), (position == 0) ? null : String.valueOf(position));
                    }
                    // Position 0 shows error styling only when the question is required and
                    // validation is on. Otherwise it gets the plain white look with 10dp padding,
                    // since the status icon is hidden.
                    if (position == 0) {
                        if (holder.mItem.isRequired() && selectPosition >= 0) {
                            holder.imgSpinnerStatus.setVisibility(View.VISIBLE);
                            holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_error);
                            ((TextView) view).setTextColor(errColor);
                            holder.imgSpinnerStatus.setImageResource(R.mipmap.common_icon_uncompleted);
                            holder.spiSingleChoice.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                        } else {
                            holder.imgSpinnerStatus.setVisibility(View.GONE);
                            holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_white);
                            ((TextView) view).setTextColor(defaultHintColor);
                            holder.spiSingleChoice.setPadding(LocalDisplay.dp2px(10), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                        }
                    } else {
                        // Any real option gets the blue look, the completed icon and 36dp left
                        // padding to leave room for the icon; the flash background is also
                        // cleared.
                        holder.imgSpinnerStatus.setVisibility(View.VISIBLE);
                        holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_blue);
                        ((TextView) view).setTextColor(Color.parseColor("#27347D"));
                        holder.imgSpinnerStatus.setImageResource(R.mipmap.common_icon_completed);
                        holder.rlyBg.setBackgroundColor(defaultBgColor);
                        holder.mView.setBackgroundColor(defaultBgColor);
                        holder.spiSingleChoice.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Restores the saved choice by turning the stored index back into a spinner position
            // with Integer.parseInt, so a non-numeric saved value throws here.
            if (!TextUtils.isEmpty(value)) {
                holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_blue);
                holder.spiSingleChoice.setSelection(Integer.parseInt(value));
                // getSelectedView can return null before the spinner has laid out its item, hence
                // the null checks in all three cases.
                View spinnerView = holder.spiSingleChoice.getSelectedView();
                if (spinnerView != null) {
                    ((TextView) spinnerView).setTextColor(Color.WHITE);
                }
                holder.spiSingleChoice.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                holder.imgSpinnerStatus.setVisibility(View.VISIBLE);
                holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_blue);
            } else if (holder.mItem.isRequired() && selectPosition >= 0) {
                holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_error);
                View spinnerView = holder.spiSingleChoice.getSelectedView();
                if (spinnerView != null) {
                    ((TextView) spinnerView).setTextColor(errColor);
                }
                holder.imgSpinnerStatus.setVisibility(View.VISIBLE);
                holder.imgSpinnerStatus.setImageResource(R.mipmap.common_icon_uncompleted);
                holder.spiSingleChoice.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
            } else {
                holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_white);
                View spinnerView = holder.spiSingleChoice.getSelectedView();
                if (spinnerView != null) {
                    ((TextView) spinnerView).setTextColor(defaultHintColor);
                }
                holder.imgSpinnerStatus.setVisibility(View.GONE);
                holder.spiSingleChoice.setBackgroundResource(R.drawable.spinner_drop_down_white);
                holder.spiSingleChoice.setPadding(LocalDisplay.dp2px(10), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
            }
            holder.rlyItem3.setVisibility(View.VISIBLE);
        } else {// 填空问题
            // Text-style answers. Layout, input rules and border are set per type below, then the
            // shared watcher and focus handling apply to all of them.
            holder.rlyItem4.setVisibility(View.VISIBLE);
            holder.txtDate.setVisibility(View.GONE);
            holder.editBlank.setVisibility(View.VISIBLE);
            holder.editBlank.setHint(R.string.hint_empty);

            // Removes any digits-only key listener that a reused holder kept from an integer or
            // decimal question, before the type sets its own input rules.
            holder.editBlank.setKeyListener(null);
            holder.imgInputType.setVisibility(View.GONE);
            // During validation, required questions show the uncompleted icon and the prompt text.
            // A saved value hides the prompt again further down, and the remark branch hides it
            // for its types.
            if (selectPosition >= 0 && holder.mItem.isRequired()) {
                holder.imgInputType.setVisibility(View.VISIBLE);
                holder.imgInputType.setImageResource(R.mipmap.common_icon_uncompleted);
                holder.txtError.setVisibility(View.VISIBLE);
                holder.txtError.setText(mContext.getString(R.string.please_input));
            }
            if (holder.mItem.getTypeId() == 4) {//整数
                // The phone class brings up a numeric keypad, and the digits listener, set after
                // it, limits input to the ten digits.
                holder.editBlank.setInputType(InputType.TYPE_CLASS_PHONE);
                holder.editBlank.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                holder.editBlank.setMaxLines(1);
                holder.editBlank.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // The width fills the parent and the height is 45dp. Left padding is 10dp until a
                // status icon needs 36dp.
                ViewGroup.LayoutParams params = holder.editBlank.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.editBlank.setLayoutParams(params);
                params.height = LocalDisplay.dp2px(45);
                holder.editBlank.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.editBlank.setPadding(LocalDisplay.dp2px(10), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
            } else if (holder.mItem.getTypeId() == 6) {// 小数
                // Same as the integer case except that a dot is also accepted. Digits after the
                // dot are cut to two by the text watcher and rounded by callbackEmpty.
                holder.editBlank.setInputType(InputType.TYPE_CLASS_PHONE);
                holder.editBlank.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
                holder.editBlank.setMaxLines(1);
                holder.editBlank.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ViewGroup.LayoutParams params = holder.editBlank.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = LocalDisplay.dp2px(45);
                holder.editBlank.setLayoutParams(params);
                holder.editBlank.setPadding(LocalDisplay.dp2px(10), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
            } else if (holder.mItem.getTypeId() == 7) {// 日期
                // For dates the edit field is hidden, and txtDate takes its place and shares its
                // 45dp-high layout params object.
                holder.editBlank.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.editBlank.setMaxLines(1);
                ViewGroup.LayoutParams params = holder.editBlank.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = LocalDisplay.dp2px(45);
                holder.txtDate.setLayoutParams(params);

                holder.txtDate.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.txtDate.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                holder.txtDate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // An empty date keeps the grey border and the uncompleted icon; a saved date gets
                // the completed border and hides the prompt.
                if (TextUtils.isEmpty(value)) {
                    holder.txtDate.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
                    holder.imgInputType.setImageResource(R.mipmap.common_icon_uncompleted);
                } else {
                    holder.imgInputType.setImageResource(R.mipmap.common_icon_completed);
                    holder.txtError.setVisibility(View.GONE);
                    holder.txtDate.setBackground(DrawableUtil.createLabelComplete2(mContext, completedColor, Color.WHITE));
                }
                holder.txtDate.setVisibility(View.VISIBLE);
                holder.editBlank.setVisibility(View.GONE);
                holder.txtDate.setText(value);
                holder.txtDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numbers 1, 2 and 4 are passed unchanged as DatePickDialog's types.
                        showDatePickDialog(holder, holder.txtDate, 1, 2, 4);
                    }
                });
            } else {//备注
                // Every type id not matched above lands here, including 5. It gets a 3-line, 125dp
                // multi-line field with top-left text, no status icon and no prompt text.
                holder.editBlank.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.editBlank.setMinLines(3);
                holder.txtError.setVisibility(View.GONE);
                holder.imgInputType.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = holder.editBlank.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = LocalDisplay.dp2px(125);
                holder.editBlank.setLayoutParams(params);
                holder.editBlank.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.editBlank.setPadding(LocalDisplay.dp2px(10), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                holder.editBlank.setHint(R.string.hint_empty);
            }

            // Re-enabled because the boolean and spinner branches disabled the same field on an
            // earlier binding of this holder.
            holder.editBlank.setEnabled(true);
            // Saved text gets the completed border and status. Type 5 never gets the input icon or
            // the 36dp padding.
            if (!TextUtils.isEmpty(value)) {
                holder.imgInputType.setImageResource(R.mipmap.common_icon_completed);
                holder.txtError.setVisibility(View.GONE);
                holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, completedColor, Color.WHITE));
                holder.imgStatus.setImageResource(R.mipmap.icon_complete);
                holder.editBlank.setText(value);
                if (holder.mItem.getTypeId() != 5) {
                    holder.imgInputType.setVisibility(View.VISIBLE);
                    holder.editBlank.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                }
            } else if (holder.mItem.isRequired() && selectPosition >= 0) {
                holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, errColor, Color.WHITE));
                holder.imgInputType.setImageResource(R.mipmap.common_icon_uncompleted);
                if (holder.mItem.getTypeId() != 5) {
                    holder.editBlank.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                }
            } else {
                holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
                // Resource 0 clears the icon image.
                holder.imgInputType.setImageResource(0);
            }

            // Created on each bind and captured by the focus listener below, which adds it on
            // focus and removes it on blur. Only typing by the user reaches it, not the setText
            // calls made during bind.
            TextWatcher myWatcher;
            myWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // For every type except 5, the row is restyled as the user types. Any text
                    // shows as completed; empty text shows the uncompleted icon only when
                    // validation is on for a required question.
                    if (holder.mItem.getTypeId() != 5) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            holder.imgInputType.setImageResource(R.mipmap.common_icon_completed);
                            holder.txtError.setVisibility(View.GONE);
                            holder.imgInputType.setVisibility(View.VISIBLE);
                            holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, completedColor, Color.WHITE));
                        } else if (selectPosition >= 0 && holder.mItem.isRequired()) {
                            holder.imgInputType.setImageResource(R.mipmap.common_icon_uncompleted);
                            holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
                        } else {
                            holder.imgInputType.setImageResource(0);
                            holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
                        }
                        holder.editBlank.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                    }

                    // Limits for types 4 and 6. More than two decimals are cut, so "3.14159"
                    // becomes "3.14". setText then fires this watcher again with the shorter text,
                    // which gets reported, so this pass returns without reporting.
                    if (holder.mItem.getTypeId() == 6 || holder.mItem.getTypeId() == 4) {
                        String contents = s.toString();
                        if (contents.indexOf(".") != -1) {
                            String decimalStr = contents.substring(contents.indexOf(".") + 1, contents.length());
                            if (decimalStr.length() > 2) {
                                contents = contents.substring(0, contents.indexOf(".") + 3);
                                try {
                                    holder.editBlank.setText(contents);
                                    holder.editBlank.setSelection(contents.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                        // Beyond 9 characters, the character at start, normally the one just
                        // typed, is removed. For example, typing at index 4 of a 10-character
                        // string drops index 4 and leaves 9 characters; when start is 0 the first
                        // character goes. The setText call re-enters the watcher.
                        if (s.length() > 9) {
                            String ss = "";
                            if (start == 0) {
                                ss = s.toString().substring(1, s.length());
                            } else if (start < s.length()) {
                                ss = s.toString().substring(0, start) + s.toString().substring(start + 1, s.length());
                            }
                            holder.editBlank.setText(ss);
                        }

                    }
                    // Reports the field's current text, which is the shortened value after a trim
                    // above.
                    if (mListener != null) {
                        mListener.answerChangeListener(holder.mItem.getId(), holder.editBlank.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            // Both gaining and losing focus run callbackEmpty, which normalizes and reports the
            // text. The watcher is attached only between those two events, and the cursor moves to
            // the end on focus.
            holder.editBlank.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    callbackEmpty(holder);
                    if (hasFocus) {
                        holder.editBlank.addTextChangedListener(myWatcher);
                        holder.editBlank.setSelection(holder.editBlank.getText().length());
                    } else {
                        holder.editBlank.removeTextChangedListener(myWatcher);
                    }
                }
            });
        }
        // The question text goes through Html.fromHtml together with the number prefix, so markup
        // inside it is interpreted. Position 0 shows "1.", and required questions get a red
        // asterisk in front.
        if (holder.mItem.isRequired()) {
            holder.txtQuestion.setText(Html.fromHtml("<font color=\"red\" style=\"font-weight:800; margin-top:3px\">*</font>&nbsp;"
                    + (position + 1) + "." + holder.mItem.getQuestion()));
        } else {
            holder.txtQuestion.setText(Html.fromHtml((position + 1) + "." + holder.mItem.getQuestion()));
        }
    }


    @Override
    public int getItemCount() {
        return surveys.size();
    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setAnswerChangeListener(AnswerChangeListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Normalizes the field text, reports the result through the listener and restyles the row.
     * Integer and decimal text is cut to its first 9 characters, decimals are rounded to two
     * places, and integers that fail to parse become "0". Returns the final length, which is 0
     * when the field is empty.
     */
    public int callbackEmpty(ViewHolder holder) {
        String content = holder.editBlank.getText().toString();
        if (holder.mItem.getTypeId() == 4 || holder.mItem.getTypeId() == 6) {
            // Cutting to 9 characters turns "1234567890" into "123456789". Nine digits stay below
            // Integer.MAX_VALUE, so digit-only integer text parses.
            if (content.length() > 9) {
                content = content.substring(0, 9);
                holder.editBlank.setText(content);
            }
        }
        if (!TextUtils.isEmpty(content)) {
            if (holder.mItem.getTypeId() == 6) {//小数
                try {
                    // Rounds half-up to two places in plain notation. For example,
                    // "2.345" becomes "2.35", "2" becomes "2.00", and "2.5" becomes
                    // "2.50". Input that cannot be parsed, such as ".", is replaced with "0.00".
                    content = new BigDecimal(content).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    String decimalStr = content.substring(content.indexOf(".") + 1, content.length());
                    if (decimalStr.length() == 1) {
                        content = content + "0";
                    }
                    holder.editBlank.setText(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "0.00";
                    holder.editBlank.setText("0.00");
                }
            } else if (holder.mItem.getTypeId() == 4) {//整数
                try {
                    // Only checks that the text parses. The value itself is not used, and the text
                    // is kept as typed.
                    Integer.parseInt(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "0";
                    holder.editBlank.setText(content);
                }
            }
        }
        // The listener is called even for empty content, so clearing the field reports an empty
        // string.
        if (mListener != null) {
            mListener.answerChangeListener(holder.mItem.getId(), content.toString());
        }
        // The completed border and status icon are set first. An empty result then replaces the
        // border and status icon below.
        holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, completedColor, Color.WHITE));
        holder.imgStatus.setImageResource(R.mipmap.icon_complete);
        // Non-empty content also clears the flash background and hides the prompt.
        if (content.length() > 0) {
            holder.rlyBg.setBackgroundColor(defaultBgColor);
            holder.mView.setBackgroundColor(defaultBgColor);
            holder.imgInputType.setImageResource(R.mipmap.common_icon_completed);
            holder.txtError.setVisibility(View.GONE);
            holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, completedColor, Color.WHITE));
        } else {
            holder.editBlank.setBackground(DrawableUtil.createLabelComplete2(mContext, Color.parseColor("#dcdcdc"), Color.WHITE));
            holder.imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
            // For an empty field, the uncompleted input icon shows only during validation for a
            // required question other than type 5; otherwise the icon is cleared.
            if (selectPosition >= 0) {
                if (holder.mItem.getTypeId() != 5 && holder.mItem.isRequired()) {
                    holder.imgInputType.setImageResource(R.mipmap.common_icon_uncompleted);
                    holder.imgInputType.setVisibility(View.VISIBLE);
                    holder.editBlank.setPadding(LocalDisplay.dp2px(36), holder.editBlank.getPaddingTop(), holder.editBlank.getPaddingRight(), holder.editBlank.getPaddingBottom());
                } else {
                    holder.imgInputType.setImageResource(0);
                }
            } else {
                holder.imgInputType.setImageResource(0);
            }
        }
        // The focus listener ignores this length.
        return content.length();
    }

    /**
     * Flashes the background of the row at selectPosition. Each call schedules one step 50ms
     * later. That step colors the row with DrawableUtil.getColorChanges for step flag of 20 on the
     * color pair, then calls this method again with flag + 1. When flag + 1 reaches 20, the colors
     * swap, flag restarts at 1 and flagSize grows by one.
     */
    public void changeHintInputBg(final ViewHolder holder, final int startColor, final int endColor, final int flag, final int flagSize) {
        DrawableUtil.getColorChanges(startColor, endColor, flag, 20);
        // Stops early and restores the default background once the holder no longer shows the
        // selected position, for example after it was reused for another row or selectPosition
        // changed.
        if (holder.getAdapterPosition() != selectPosition) {
            holder.rlyBg.setBackgroundColor(defaultBgColor);
            holder.mView.setBackgroundColor(defaultBgColor);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = flagSize;
                int color = DrawableUtil.getColorChanges(startColor, endColor, flag, 20);
                holder.rlyBg.setBackgroundColor(color);
                holder.mView.setBackgroundColor(color);
                // Starting from flag 0 and flagSize 0, the first sweep takes 20 steps and each
                // later sweep 19. The stop comes on the first step after the seventh swap: 20 + 6
                // × 19 + 1 = 135 steps, or 6.75 seconds. Resetting selectPosition does not rebind,
                // so error styling already drawn stays until rows are bound again.
                if (size > 6) {
                    selectPosition = -1;
                    return;
                }
                if (flag + 1 >= 20) {
                    changeHintInputBg(holder, endColor, startColor, 1, size + 1);
                } else {
                    changeHintInputBg(holder, startColor, endColor, flag + 1, size);
                }
            }
        }, 50);
    }


    /**
     * Shows a date picker that opens at today and is limited to the range from now to 50 years
     * ahead. Confirming writes the date as yyyy-MM-dd into txtView, marks the row completed and
     * reports the same text through the listener.
     */
    private void showDatePickDialog(final ViewHolder holder, final TextView txtView, int... types) {
        Calendar currentDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 50);
        new DatePickDialog.Builder().setTypes(types).setCurrentDate(currentDate.getTime()).setStartDate(startDate.getTime()).setEndDate(endDate.getTime()).setOnSureListener(new OnSureListener() {
            @Override
            public void onSure(Date date) {
                holder.txtDate.setBackground(DrawableUtil.createLabelComplete2(mContext, completedColor, Color.WHITE));
                holder.imgInputType.setImageResource(R.mipmap.common_icon_completed);
                holder.imgInputType.setVisibility(View.VISIBLE);
                holder.txtError.setVisibility(View.GONE);
                // SimpleDateFormat here uses the device's default locale and time zone.
                String text = new SimpleDateFormat("yyyy-MM-dd").format(date);
                txtView.setText(text);
                if (mListener != null) {
                    mListener.answerChangeListener(holder.mItem.getId(), text);
                }
                holder.imgStatus.setImageResource(R.mipmap.icon_complete);
            }
        }).show(mContext);
    }


    /**
     * Declared as an inner, non-static class because its constructor uses the adapter's mContext,
     * mActivity and maskFilterRadius.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final CustomTextView txtQuestion;        //问题
        public final Button btnYes;                     //选项1
        public final Button btnNo;                      //选项2
        public final Spinner spiSingleChoice;           //单选栏
        public final EditText editBlank;                //填空栏
        public final ImageView imgStatus;               //完成状态
        public final LinearLayout llyItem2;             //布尔问题
        public final RelativeLayout rlyItem3;           //单选问题
        public final RelativeLayout rlyItem4;           //填空问题
        public final RelativeLayout rlyItem5;           //自定义问题
        public final CustomTextView txtNumber;          //问题号码
        public final CustomTextView txtError;           //错误提示
        public final CustomTextView txtDate;            //日期
        public final ImageView imgInputType;            //输入状态
        public final RecyclerView rcyCheck;             //多选按钮
        public final RelativeLayout rlyEditShadow;
        public final TextView txtImageNum;
        public final ImageView imgCamera;
        /**
         * The Survey currently bound to this row. onBindViewHolder sets it, and every listener
         * reads it at event time.
         */
        public Survey mItem;
        public final RelativeLayout rlyYesShadow;
        public final RelativeLayout rlyNoShadow;
        public final RelativeLayout rlyBg;
        public final ImageView imgSpinnerStatus;

        /**
         * Looks up every child once. The camera background and the input shadow are styled here
         * since they do not change between bindings.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            rlyBg = view.findViewById(R.id.layout_survey_bg);
            txtQuestion = (CustomTextView) view.findViewById(R.id.survey_question_item);
            txtQuestion.setStrokeWidth(1.2f);
            btnYes = (Button) view.findViewById(R.id.survey_answer_boolean_yes);
            btnNo = (Button) view.findViewById(R.id.survey_answer_boolean_no);
            editBlank = (EditText) view.findViewById(R.id.survey_answer_blank_item);
            spiSingleChoice = (Spinner) view.findViewById(R.id.survey_answer_single_choice);
            imgStatus = (ImageView) view.findViewById(R.id.survey_status_item);
            llyItem2 = (LinearLayout) view.findViewById(R.id.layout_survey_item2);
            rlyItem3 = (RelativeLayout) view.findViewById(R.id.layout_survey_item3);
            rlyItem4 = (RelativeLayout) view.findViewById(R.id.layout_survey_item4);
            rlyItem5 = (RelativeLayout) view.findViewById(R.id.layout_survey_item5);
            txtNumber = (CustomTextView) view.findViewById(R.id.survey_number_item);
            txtError = (CustomTextView) view.findViewById(R.id.survey_error_item);
            txtDate = view.findViewById(R.id.survey_answer_date_item);
            imgInputType = (ImageView) view.findViewById(R.id.survey_input_type_item);
            rcyCheck = (RecyclerView) view.findViewById(R.id.survey_answer_checkbox);
            rlyEditShadow = view.findViewById(R.id.survey_answer_blank_shadow_item);
            txtImageNum = (TextView) view.findViewById(R.id.survey_photo_num_item);
            imgCamera = (ImageView) view.findViewById(R.id.survey_photo_item);
            imgSpinnerStatus = (ImageView) view.findViewById(R.id.survey_input_type_item2);
            imgCamera.setBackground(DrawableUtil.createLabelComplete(mContext, Color.WHITE, LocalDisplay.dp2px(2)));
            rlyYesShadow = (RelativeLayout) view.findViewById(R.id.survey_answer_boolean_yes_shadow);
            rlyNoShadow = (RelativeLayout) view.findViewById(R.id.survey_answer_boolean_no_shadow);
            rlyEditShadow.setBackground(DrawableUtil.createMaskFilter(Color.parseColor("#f5f5f5"), maskFilterRadius));
            // Calls ShowUtils.dialogHintUser with the activity on each finger lift this row
            // receives. Returning false leaves the event unconsumed for the row's own handling.
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ShowUtils.dialogHintUser(mActivity);
                    }
                    return false;
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtQuestion.getText() + "'";
        }
    }

    /**
     * Receives the bundle built in the camera click handler, with "index" and "data".
     */
    public interface StartActivityCallback {
        void startActivity(Bundle bundle);
    }

    public void setStartActivityCallback(StartActivityCallback mStartActivityCallback) {
        this.mStartActivityCallback = mStartActivityCallback;
    }

    /**
     * Answer values are strings: YES or NO, a spinner index or null, field text, or a yyyy-MM-dd
     * date. The id comes from Survey.getId.
     */
    public interface AnswerChangeListener {
        void answerChangeListener(String id, String answer);
    }

    /**
     * Sums decimal strings exactly with BigDecimal and converts once at the end, so add("0.1",
     * "0.2") returns 0.3 where double addition gives 0.30000000000000004. Calling it with no
     * arguments returns 0.0, and a non-numeric string throws NumberFormatException.
     */
    public static double add(String... args) {
        BigDecimal totalNum = new BigDecimal(0);
        for (String num : args) {
            totalNum = totalNum.add(new BigDecimal(num));
        }
        return totalNum.doubleValue();
    }

    /**
     * @param paramNum1 被减数
     * @param paramNum2 减数
     * @return 减法的差，返回类型double
     */
    public static double subtract(String paramNum1, String paramNum2) {

        // Subtracts exactly before converting, so subtract("1.0", "0.9") returns 0.1 rather than
        // 0.09999999999999998.
        return new BigDecimal(paramNum1).subtract(new BigDecimal(paramNum2)).doubleValue();
    }
}
