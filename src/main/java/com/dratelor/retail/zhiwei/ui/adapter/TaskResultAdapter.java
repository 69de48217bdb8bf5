/*
 * Binds a list of RecogResult into rows that show a name, an editable count and a badge, colored
 * for key items or by category. A single selected product id, where 0 means none, highlights one
 * row, and a click on a row toggles that selection and rebinds every row. When the adapter is not
 * in look-only mode, the count field reports its text to mListener only while it has focus: the
 * watcher is attached when focus arrives and removed when it leaves. The field that last gained
 * focus is kept in editTmp, so setIsShowKey can change its cursor at once.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Product;
import com.dratelor.retail.zhiwei.bean.RecogResult;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class TaskResultAdapter extends BaseRecyclerViewAdapter<Product> {

    // 本数据的List
    private List<RecogResult> datas = new ArrayList<>();
    /**
     * True makes every count field read-only: onBindViewHolder disables the field and attaches no
     * focus handling.
     */
    private boolean isLook = true;
    public OnItemEditTextChangedListener mListener;
    /**
     * The count field that most recently gained focus; it stays null until a field is focused.
     */
    EditText editTmp;
    /**
     * Cursor visibility applied on each focus change; it starts hidden.
     */
    boolean isShow = false;

    /**
     * 0 means no selection, so an item whose own id is 0 can never be highlighted.
     */
    private int mSelectProductId;

    public TaskResultAdapter(Context context, List<RecogResult> list, boolean isLook) {
        super(context);
        this.datas = list;
        this.isLook = isLook;
        mSelectProductId = 0;
    }

    /**
     * Only the last focused field changes immediately; other fields take the new value on their
     * next focus change.
     */
    public void setIsShowKey(boolean isShow) {
        this.isShow = isShow;
        if (editTmp != null) {
            editTmp.setCursorVisible(isShow);
        }
    }

    public void setOnItemEditTextChangedListener(OnItemEditTextChangedListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_task_result_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final RecogResult item = datas.get(position);
        holder.editNumber.setText(String.valueOf(item.getCount()));
        holder.txtName.setText(item.getName());
        holder.txtReasons.setBackgroundResource(R.drawable.round_button_primary);

        // Both branches hide llyHollow and show the badge. A key item gets the warning color and
        // the default essential text, while any other item gets a blank badge tinted by category.
        // In both cases a non-empty reason replaces the badge text with its label.
        if (item.getIsKey() == 1) {
            // 重点商品显示重点背景
            holder.txtEssential.setBackgroundResource(R.drawable.icon_essential_warning);
            holder.txtEssential.setText(mContext.getString(R.string.essential));
            String reason = item.getReason();
            if (!TextUtils.isEmpty(reason))
                holder.txtEssential.setText(reasonLabel(reason));
            holder.editNumber.setBackgroundDrawable(DrawableUtil.createLabel(mContext, mContext.getResources().getColor(R.color.essential_warning)));
            holder.editNumber.setTextColor(mContext.getResources().getColor(R.color.essential_warning));
            holder.llyHollow.setVisibility(View.GONE);
            holder.txtEssential.setVisibility(View.VISIBLE);

        } else {
            // 非重点商品显示品类的代表颜色
            holder.txtEssential.setText("");
            // The badge fill comes from the category color, with 8dp converted to pixels for the
            // current screen.
            holder.txtEssential.setBackground(DrawableUtil.createComplete(mContext, DrawableUtil.getColorBySkuName(item.getCategory()), LocalDisplay.dp2px(8.0F)));
            holder.llyHollow.setVisibility(View.GONE);
            holder.txtEssential.setVisibility(View.VISIBLE);
            String reason = item.getReason();
            if (!TextUtils.isEmpty(reason))
                holder.txtEssential.setText(reasonLabel(reason));
            holder.editNumber.setBackgroundDrawable(DrawableUtil.createLabel(mContext, mContext.getResources().getColor(R.color.essential_default)));
            holder.editNumber.setTextColor(mContext.getResources().getColor(R.color.essential_default));
        }

        // Color.parseColor reads "#45FFFF00" as ARGB, so alpha 0x45 (69/255, about 27%) gives a
        // faint yellow tint.
        if (item.getId() == mSelectProductId && mSelectProductId != 0) {
            holder.view.setBackgroundColor(Color.parseColor("#45" + "FFFF00"));
        } else {
            // Holders are recycled, so an unselected row must reset the background or it would
            // keep a highlight from an earlier bind.
            holder.view.setBackgroundResource(R.drawable.bg_white_bottom);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sees the item before the selection toggles. Clicking the selected
                // row clears the selection to 0, and clicking any other row moves it there; the
                // full refresh then clears the old highlight.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(item);
                if (item.getId() == mSelectProductId) {
                    mSelectProductId = 0;
                } else {
                    mSelectProductId = item.getId();
                }
                notifyDataSetChanged();
            }
        });

        if (!isLook) {
            holder.editNumber.setEnabled(true);
            // A new watcher is made on each bind, so it captures that bind's holder.
            final TextWatcher myWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    if (mListener != null) {
                        // getLayoutPosition is read when the text changes, not when the row was
                        // bound, so the reported position follows the row as it moves.
                        mListener.onEditTextAfterTextChanged(holder.getLayoutPosition(), s.toString());
                    }
                    if (s.length() > 0) {
                        // This keeps the caret at the end; after typing "5" into "12" the caret
                        // sits after the 5.
                        holder.editNumber.setSelection(s.length());
                    }
                }
            };

            holder.editNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // With the watcher present only while focused, the setText in
                        // onBindViewHolder on an unfocused field never reaches mListener.
                        holder.editNumber.addTextChangedListener(myWatcher);
                        holder.editNumber.setSelection(holder.editNumber.getText().length());
                        editTmp = holder.editNumber;
                    } else {
                        String info = holder.editNumber.getText().toString();
                        if (TextUtils.isEmpty(info)) {
                            // The "0" is set before the watcher is removed, so an emptied field
                            // reports "0" to mListener.
                            holder.editNumber.setText("0");
                        }
                        holder.editNumber.removeTextChangedListener(myWatcher);
                    }
                    // Applied on both gaining and losing focus.
                    holder.editNumber.setCursorVisible(isShow);//是否显示光标
                }
            });
        } else {
            holder.editNumber.setEnabled(false);
        }
    }

    /**
     * A reason's label: the text before its first "-", or the whole reason when it has none.
     */
    public static String reasonLabel(String reason) {
        int dash = reason.indexOf("-");
        return dash >= 0 ? reason.substring(0, dash) : reason;
    }

    /**
     * Only the field changes; the caller must refresh the list to show the highlight.
     */
    public void setSelectProductId(int productId) {
        this.mSelectProductId = productId;
    }

    /**
     * Looks up each row's child views once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        AppCompatEditText editNumber;
        public TextView txtReasons;

        public TextView txtEssential;

        View view;
        LinearLayout llyHollow;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            txtName = (TextView) itemView.findViewById(R.id.task_result_name);
            editNumber = (AppCompatEditText) itemView.findViewById(R.id.task_result_rows);
            txtReasons = (TextView) itemView.findViewById(R.id.task_result_reasons);
            txtEssential = (TextView) itemView.findViewById(R.id.task_result_essential_icon);
            llyHollow = (LinearLayout) itemView.findViewById(R.id.task_result_essential_hollow);
        }
    }

    public interface OnItemEditTextChangedListener {
        /**
         * position is the holder's layout position; result is the raw field text, which may be
         * empty while the user is editing.
         */
        void onEditTextAfterTextChanged(int position, String result);
    }


}
