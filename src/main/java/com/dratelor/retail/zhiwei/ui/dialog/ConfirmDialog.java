/*
 * Builds a reusable confirmation popup whose message, optional title and up to two buttons are
 * filled in through chained setters before show is called. Each button click goes through an inner
 * wrapper that closes the dialog and then runs the caller's listener. The static mContext is
 * shared by every instance: show publishes this dialog's context there, and dismiss, cancel and
 * window detach clear it, so other code can tell whether a confirmation is on screen.
 */
package com.dratelor.retail.zhiwei.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

public class ConfirmDialog extends Dialog {

    // Context of the dialog currently shown, null while none is showing
    public static Context mContext;

    private TextView messageTV;
    private TextView positiveTV;
    private TextView negativeTV;

    private TextView txtTitle;

    private View positiveFrame;
    private View negativeFrame;
    private View llyTitle;
    private View lineV;

    /**
     * Context given at construction; show copies it into mContext, and detach compares against it.
     */
    private Context tmpContext;

    public ConfirmDialog(Context context) {
        super(context, R.style.normalDialogStyle);
        tmpContext = context;
        // Touches outside the window do not close the popup, so a choice has to come from the
        // buttons.
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_confirm);
        messageTV = findViewById(R.id.message);
        positiveTV = findViewById(R.id.positive);
        negativeTV = findViewById(R.id.negative);
        txtTitle = findViewById(R.id.title);
        positiveFrame = findViewById(R.id.positiveFrame);
        negativeFrame = findViewById(R.id.negativeFrame);
        llyTitle = findViewById(R.id.title_layout);
        lineV = findViewById(R.id.line);
        // The title row starts hidden and only setTitle reveals it, so untitled dialogs show just
        // the message.
        llyTitle.setVisibility(View.GONE);
        resetDialogWidth();

    }

    /**
     * Setters return this so calls can be chained before show.
     */
    public ConfirmDialog setMessage(String message) {
        messageTV.setText(message);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        txtTitle.setText(title);
        llyTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveFrame.setVisibility(View.VISIBLE);
        positiveTV.setText(text);
        positiveFrame.setOnClickListener(new ButtonOnclickListener(listener));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        // The divider line is revealed only when a negative button is added.
        lineV.setVisibility(View.VISIBLE);
        negativeFrame.setVisibility(View.VISIBLE);
        negativeTV.setText(text);
        negativeFrame.setOnClickListener(new ButtonOnclickListener(listener));
        return this;
    }

    private void resetDialogWidth() {
        View frame = findViewById(R.id.frame);
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        // Divides before multiplying, so a 1082 px wide screen gives 1082 / 5 = 216, then 216 * 4
        // = 864 px, about four fifths of the screen.
        layoutParams.width = LocalDisplay.getScreenWidth(getContext()) / 5 * 4;
        frame.setLayoutParams(layoutParams);
    }

    public void setButtonColor(int color) {
        negativeTV.setTextColor(color);
        positiveTV.setTextColor(color);
    }

    /**
     * Closes the dialog before the caller's listener runs, so mContext is already null inside that
     * callback; a null listener just closes the dialog.
     */
    class ButtonOnclickListener implements View.OnClickListener {

        private View.OnClickListener listener;

        public ButtonOnclickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null)
                listener.onClick(v);
        }
    }


    @Override
    public void show() {
        super.show();
        // Set after super.show so mContext only names a dialog that is actually showing.
        mContext = this.tmpContext;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mContext = null;
    }

    @Override
    public void cancel() {
        super.cancel();
        mContext = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared only when mContext still holds this dialog's context, so the entry of another
        // dialog shown meanwhile is left in place.
        if (mContext == tmpContext) {
            mContext = null;
        }
    }
}
