/*
 * Drives a two-step popup for adding a plan: the first panel offers choices (from a list, custom,
 * cancel) and the second is a form with name, address and type fields. show always returns to the
 * choice panel with empty fields, and changeView switches to the form and reveals the close
 * button. The list and cancel choices and the close button close the dialog through an inner
 * wrapper after running their listener. The custom and confirm actions leave the dialog open;
 * confirm passes the click on only when the name field holds text, and callers read the public
 * fields.
 */
package com.dratelor.retail.zhiwei.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

public class PlanAddDialog extends Dialog {

    private LinearLayout llyAddMethod;
    private LinearLayout llyAddPlan;
    private TextView txtFromList;
    private TextView txtCustom;
    private TextView txtConfirm;
    /**
     * Public so the confirm callback's owner can read the entered values directly.
     */
    public EditText editName;
    public EditText editAddress;
    public EditText editType;
    RelativeLayout rlyCancel;
    private TextView txtCancel;
    private TextView txtStoreName;

    public PlanAddDialog(Context context) {
        super(context, R.style.normalDialogStyle);
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_add_plan);
        initView();
        resetDialogWidth();
    }

    public void initView() {
        llyAddMethod = findViewById(R.id.add_method_plan);
        llyAddPlan = findViewById(R.id.add_plan);
        txtFromList = findViewById(R.id.add_plan_from_list);
        txtCustom = findViewById(R.id.add_plan_from_custom);
        txtConfirm = findViewById(R.id.confirm_plan_add);
        editName = findViewById(R.id.add_plan_name);
        editAddress = findViewById(R.id.add_plan_address);
        editType = findViewById(R.id.add_plan_store_type);
        rlyCancel = findViewById(R.id.dialog_add_plan_close);
        txtCancel = findViewById(R.id.add_plan_from_cancel);
        txtStoreName = findViewById(R.id.add_plan_name_title);

        // The close button has no callback of its own and only dismisses the dialog.
        rlyCancel.setOnClickListener(new ButtonOnclickListener(null));
        // The red asterisk marks the store name as required, matching the empty check in the
        // confirm handler.
        txtStoreName.setText(Html.fromHtml("<font color=\"red\">*</font>" + getContext().getString(R.string.store_name)));
    }

    /**
     * Runs the listener and then dismisses the dialog.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        txtCancel.setOnClickListener(new ButtonOnclickListener(listener));
    }

    public void setFromListClickListener(View.OnClickListener listener) {
        txtFromList.setOnClickListener(new ButtonOnclickListener(listener));
    }

    public void setFromCustomClickListener(final View.OnClickListener onClickListener) {
        // Unlike the list and cancel choices this does not dismiss, so the dialog stays up and
        // changeView can swap in the form.
        txtCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void setConfirmAddClickListener(final View.OnClickListener onClickListener) {
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name swallows the click with no callback and no dismissal; a name of
                // only spaces is not empty and passes.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    return;
                }
                // Confirm never dismisses the dialog itself, so closing it after a successful add
                // is left to the listener.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    private void resetDialogWidth() {
        View frame = findViewById(R.id.frame);
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        // Same sizing as ConfirmDialog: a 1080 px screen gives 1080 / 5 * 4 = 864 px.
        layoutParams.width = LocalDisplay.getScreenWidth(getContext()) / 5 * 4;
        frame.setLayoutParams(layoutParams);
    }

    public void changeView() {
        llyAddPlan.setVisibility(View.VISIBLE);
        llyAddMethod.setVisibility(View.GONE);
        // The close button is made visible here along with the form panel.
        rlyCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, so a reused instance always reopens on the choice panel with the
        // fields cleared.
        llyAddMethod.setVisibility(View.VISIBLE);
        llyAddPlan.setVisibility(View.GONE);
        editName.setText("");
        editAddress.setText("");
        editType.setText("");
        editAddress.setText("");
    }

    class ButtonOnclickListener implements View.OnClickListener {

        private View.OnClickListener listener;

        public ButtonOnclickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null)
                this.listener.onClick(v);
            // Here the caller's listener runs before dismiss, the reverse of ConfirmDialog's
            // wrapper.
            dismiss();
        }
    }
}
