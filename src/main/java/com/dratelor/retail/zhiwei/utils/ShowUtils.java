/*
 * Shows the app's ConfirmDialog hints and short toasts. Every public entry point ends in showHint
 * or toast, which wrap the UI work in a Runnable for runOnUi. The dialog and the toast are
 * therefore built on the main thread, whatever thread the caller is on.
 */
package com.dratelor.retail.zhiwei.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;

/**
 * Hint dialogs and toasts. Callers may be on any thread; the UI work runs on the main thread.
 */
public class ShowUtils {

    /**
     * The generic hint after a failed request.
     */
    public static void dialogHintUser(Activity activity) {
        dialogHintUser(activity, null, activity.getString(R.string.network_error));
    }

    /**
     * A null or empty title shows no title row.
     */
    public static void dialogHintUser(Activity activity, String title, String message) {
        showHint(activity, title, message, null, true);
    }

    public static void dialogHintUserNotTitle(Context context, String message) {
        showHint(context, null, message, null, true);
    }

    /**
     * OK runs the listener, if any, and then closes the activity.
     */
    public static void dialogHintConfirmQuit(final Activity activity, String message, final View.OnClickListener listener, boolean cancelable) {
        // The caller's listener is wrapped so that finish() always follows it, even when the
        // listener is null.
        showHint(activity, null, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                activity.finish();
            }
        }, cancelable);
    }

    public static void toast(final String message) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The application context is used, so the toast doesn't depend on any activity
                // still being alive.
                Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void showHint(final Context context, final String title, final String message, final View.OnClickListener listener, final boolean cancelable) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog dialog = new ConfirmDialog(context);
                if (!TextUtils.isEmpty(title)) {
                    dialog.setTitle(title);
                }
                dialog.setMessage(message);
                dialog.setCancelable(cancelable);
                // A null listener still gets an OK button; what a tap then does is left to
                // ConfirmDialog.
                dialog.setPositiveButton(context.getString(R.string.confirm), listener);
                dialog.show();
            }
        });
    }

    private static void runOnUi(Runnable runnable) {
        // On the main thread the work runs inline, keeping the call order. From any other thread
        // it is posted, so the dialog appears later, after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
