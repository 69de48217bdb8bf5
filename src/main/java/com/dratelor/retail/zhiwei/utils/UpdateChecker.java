/*
 * A singleton, created on first use, that opens an UpdateDialog for the given upgrade info.
 */
package com.dratelor.retail.zhiwei.utils;

import android.app.Activity;

import com.dratelor.retail.zhiwei.bean.Upgrade;
import com.dratelor.retail.zhiwei.view.UpdateDialog;

public class UpdateChecker {
    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        // The instance is created on the first call and then kept. There is no lock, so the first
        // call should come from a single thread.
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Shows the update dialog, which starts downloading the new version.
     */
    public void showUpdateDialog(Upgrade info, Activity activity) {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.show();
        dialog.config(info);
    }
}
