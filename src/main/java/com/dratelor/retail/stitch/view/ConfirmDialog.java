/*
 * A modal confirm dialog with a message, an optional title and up to two buttons, set through
 * chained setters that each return the dialog. Button clicks pass through a wrapper that runs the
 * caller's listener and then dismisses. The static mContext follows the dialog last shown: show()
 * sets it, cancel() and dismiss() clear it, and detaching clears it only if it still holds this
 * dialog's context.
 */
package com.dratelor.retail.stitch.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.retail.stitch.R;
import com.dratelor.retail.utils.LocalDisplay;

public class ConfirmDialog extends Dialog {

    /**
     * Shared by every instance; it holds the context of whichever dialog last called show(), and
     * is null after a cancel or dismiss.
     */
    public static Context mContext;
    private TextView messageTV;
    private TextView positiveTV;
    private TextView negativeTV;
    private TextView txtTitle;
    private View positiveFrame;
    private View negativeFrame;
    private View llyTitle;
    private View lineV;

    private Context tmpContext;

    public ConfirmDialog(Context context) {
        super(context, R.style.normalDialogStyle);
        tmpContext = context;
        setCanceledOnTouchOutside(false);
        // The content view must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.dialog_confirm);
        messageTV = (TextView) findViewById(R.id.message);
        positiveTV = (TextView) findViewById(R.id.positive);
        negativeTV = (TextView) findViewById(R.id.negative);
        txtTitle = (TextView) findViewById(R.id.title);
        positiveFrame = findViewById(R.id.positiveFrame);
        negativeFrame = findViewById(R.id.negativeFrame);
        llyTitle = findViewById(R.id.title_layout);
        lineV = findViewById(R.id.line);

        // The title row stays hidden until setTitle is called.
        llyTitle.setVisibility(View.GONE);

        // 设置宽度
        resetDialogWidth();
    }

    /**
     * Sets the outer frame to four fifths of the width LocalDisplay reports, e.g. 1080 px becomes
     * 864 px; the height is left as laid out.
     */
    private void resetDialogWidth(){
        // 设置宽度
        View frame = findViewById(R.id.frame);
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        lp.width = (int)(LocalDisplay.getScreenWidth(getContext()) / 5 * 4);
        frame.setLayoutParams(lp);
    }

    @Override
    public void cancel() {
        super.cancel();
        mContext = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mContext = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Another dialog may have been shown since, so the shared field is cleared only if it
        // still belongs to this one.
        if (mContext == tmpContext) {
            mContext = null;
        }
    }

    public ConfirmDialog setMessage(String msg) {
        messageTV.setText(msg);
        return this;
    }

    /**
     * The divider line is made visible only together with the negative button.
     */
    public ConfirmDialog setNegativeButton(String msg, View.OnClickListener listener) {
        lineV.setVisibility(View.VISIBLE);
        negativeFrame.setVisibility(View.VISIBLE);
        negativeTV.setText(msg);
        negativeFrame.setOnClickListener(new ButtonOnclickLisn(listener));
        return this;
    }

    public ConfirmDialog setPositiveButton(String msg, View.OnClickListener listener) {
        positiveFrame.setVisibility(View.VISIBLE);
        positiveTV.setText(msg);
        positiveFrame.setOnClickListener(new ButtonOnclickLisn(listener));
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        txtTitle.setText(title);
        llyTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Wraps a caller's listener so every click also dismisses the dialog; a null listener just
     * dismisses.
     */
    class ButtonOnclickLisn implements View.OnClickListener {

        private View.OnClickListener ocl = null;

        public ButtonOnclickLisn(View.OnClickListener ocl) {
            this.ocl = ocl;
        }

        @Override
        public void onClick(View v) {
            if (ocl != null) {
                ocl.onClick(v);
            }
            ConfirmDialog.this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        mContext = tmpContext;
    }
}
