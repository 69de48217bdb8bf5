package com.dratelor.retail.zhiwei.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Progress dialog that back and outside taps do not close. With a timeout it closes itself that
 * many milliseconds after it is shown.
 */
public class LoadingDialog extends ProgressDialog {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };
    private int timeout;

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setShowMsg(String msg) {
        setMessage(msg);
    }

    /**
     * @param timeout milliseconds after show; 0 or less keeps it open
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (isShowing()) {
            startTimeout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTimeout();
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(dismissRunnable);
        super.onStop();
    }

    private void startTimeout() {
        handler.removeCallbacks(dismissRunnable);
        if (timeout > 0) {
            handler.postDelayed(dismissRunnable, timeout);
        }
    }
}
