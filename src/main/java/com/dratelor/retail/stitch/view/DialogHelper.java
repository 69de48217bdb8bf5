/*
 * Keeps one shared ProgressDialog in a static field. It is created on first show, rebuilt when the
 * cached one fails the isBuiltFor check for the given context, and released on dismiss. The second
 * show overload also sets the message and blocks cancel on outside touch.
 */
package com.dratelor.retail.stitch.view;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {

    //进度条
    private static ProgressDialog loadingDialog = null;

    public static void setMessage(String msg){
        if(null != loadingDialog){
            loadingDialog.setMessage(msg);
        }
    }

    /**
     * A null context returns null and leaves the cache unchanged; anything thrown by show() is
     * swallowed and the dialog is still returned.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        if (context == null) {
            return null;
        }

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        } else if (!com.dratelor.retail.zhiwei.utils.DialogHelper.isBuiltFor(loadingDialog, context)) {
            dismissLoadingDialog();
            loadingDialog = new ProgressDialog(context);
        }

        try {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception ex) {
        }

        return loadingDialog;
    }

    public static ProgressDialog showLoadingDialog(Context context, String msg) {
        if (context == null) {
            return null;
        }

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        } else if (!com.dratelor.retail.zhiwei.utils.DialogHelper.isBuiltFor(loadingDialog, context)) {
            dismissLoadingDialog();
            loadingDialog = new ProgressDialog(context);
        }

        loadingDialog.setMessage(msg);

        loadingDialog.setCanceledOnTouchOutside(false);

        try {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception ex) {
        }

        return loadingDialog;
    }

    /**
     * Only a dialog that is showing is dismissed and dropped; a hidden one stays cached, and the
     * field keeps its value if dismiss() throws.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception ignored) {
            }
        }
    }
}
