/*
 * Keeps one loading dialog in a static field and shows, updates and dismisses it for the whole
 * app. Each show overload returns null for a null context. Otherwise it reuses the stored dialog
 * when that dialog was built for the context, or dismisses it and builds a new one. It then
 * applies any message or timeout and shows the dialog if it is not already showing, ignoring
 * exceptions from show. The back-key overloads then attach a listener that asks for confirmation
 * before dismissing. Every caller shares the field, so setMessage and the dismiss methods act on
 * whichever dialog is stored at that moment.
 */
package com.dratelor.retail.zhiwei.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.view.LoadingDialog;

public class DialogHelper {
    /**
     * The dialog every method here works on. It is null before the first show, after
     * dismissLoadingDialog(int) and after a successful dismissLoadingDialog(). It stays set when
     * dismissLoadingDialog() finds it not showing.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Returns the stored dialog even when show threw, since the exception is swallowed; callers
     * get null only for a null context.
     */
    public static LoadingDialog showLoadingDialog(final Context context) {
        if (context==null){
            return null;
        }
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(context);
        }else {
            // Compared with the context it was built from: a dialog built for another context is
            // dismissed and rebuilt, so it always belongs to the caller's window.
            if (!isBuiltFor(loadingDialog, context)){
                dismissLoadingDialog();
                loadingDialog = new LoadingDialog(context);
            }
        }
        try {
            // Checking isShowing makes a repeated call while the dialog is up do nothing but
            // return it.
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (Exception e) {

        }

        return loadingDialog;
    }

    public static LoadingDialog showLoadingDialog(final Context context, boolean isBackStop) {
        LoadingDialog tempLoadingDialog =  showLoadingDialog(context);
        // A null context gives a null dialog, which is not passed on to bindOnBackKeyListener.
        if (isBackStop && tempLoadingDialog != null){
            bindOnBackKeyListener(context,tempLoadingDialog);
        }
        return tempLoadingDialog;
    }

    /**
     * Only changes the dialog stored now; with none stored the message is dropped, not kept for a
     * later show.
     */
    public static void setMessage(String msg) {
        if (loadingDialog!=null){
            loadingDialog.setShowMsg(msg);
        }
    }

    public static LoadingDialog showLoadingDialog(final Context context, String msg) {
        if (context==null){
            return null;
        }
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(context);
        }else {
            if (!isBuiltFor(loadingDialog, context)){
                dismissLoadingDialog();
                loadingDialog = new LoadingDialog(context);
            }
        }
        // The message is set before show so the dialog appears with it; if the dialog is already
        // showing, the visible text changes.
        loadingDialog.setShowMsg(msg);
        try {
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
        return loadingDialog;
    }

    public static LoadingDialog showLoadingDialog(Context context, String msg,int timeOut) {

        if (context==null){
            return null;
        }

        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(context);
        }else {
            if (!isBuiltFor(loadingDialog, context)){
                dismissLoadingDialog();
                loadingDialog = new LoadingDialog(context);
            }
        }
        loadingDialog.setShowMsg(msg);
        loadingDialog.setTimeout(timeOut);
        try{
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }catch (Exception e){

        }
        return loadingDialog;
    }

    public static LoadingDialog showLoadingDialog(Context context, int timeOut) {

        if (context==null){
            return null;
        }

        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(context);
        }else {
            if (!isBuiltFor(loadingDialog, context)){
                dismissLoadingDialog();
                loadingDialog = new LoadingDialog(context);
            }
        }
        loadingDialog.setTimeout(timeOut);
        try{
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }catch (Exception e){

        }
        return loadingDialog;
    }

    public static LoadingDialog showLoadingDialog(final Context context,String msg, boolean isBackStop) {

        // Checked here as well because bindOnBackKeyListener needs a non-null dialog; for a
        // non-null context showLoadingDialog(context, msg) never returns null.
        if (context==null){
            return null;
        }

        LoadingDialog tempLoadingDialog = showLoadingDialog(context,msg);

        if (isBackStop){
            // A Dialog holds one key listener, so each call replaces the listener set by an
            // earlier one.
            bindOnBackKeyListener(context,tempLoadingDialog);
        }

        return tempLoadingDialog;
    }

    public static void bindOnBackKeyListener(final Context context, LoadingDialog tempLoading) {
        tempLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Filtering on ACTION_DOWN opens one confirmation per press instead of one for the
                // down event and one for the up event.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    AlertDialog stopDialog = new AlertDialog.Builder(context, R.style.alertDialogStyle)
                            .setMessage(context.getString(R.string.stop_opera))
                            .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Dismisses whichever dialog is stored when the button is
                                    // clicked, which is not tempLoading if a show for another
                                    // context rebuilt it meanwhile.
                                    dismissLoadingDialog();
                                }
                            }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .create();
                    stopDialog.show();
                }
                // Returning false also leaves the back key to the dialog's own handling.
                return false;
            }
        });
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                // Cleared only after dismiss returns without throwing, so a dialog whose dismiss
                // threw stays stored for the next call.
                loadingDialog = null;
            } catch (Exception e) {

            }
        }
    }

    public static void dismissLoadingDialog(int timeOut) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; timeOut is a delay in milliseconds. The dialog is let go at once, so a show
        // call during the delay builds its own dialog, which this dismiss leaves alone.
        final LoadingDialog target = loadingDialog;
        loadingDialog = null;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (target != null && target.isShowing()) {
                        target.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        }, timeOut);
    }

    /**
     * True when the dialog was built for this context; its own context is the theme wrapper
     * around it.
     */
    public static boolean isBuiltFor(Dialog dialog, Context context) {
        Context own = dialog.getContext();
        // Unwraps base contexts until it meets context or reaches one that is no ContextWrapper.
        // For a dialog built on activity A inside a theme wrapper, asking with A matches after one
        // step. Asking with activity B unwraps past A to A's base context, stops there and returns
        // false.
        while (own != context && own instanceof ContextWrapper) {
            own = ((ContextWrapper) own).getBaseContext();
        }
        return own == context;
    }
}
