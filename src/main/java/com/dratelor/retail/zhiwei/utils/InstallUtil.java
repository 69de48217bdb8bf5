/*
 * Hands an APK file to the system installer through a view intent whose data URI comes from
 * FileUtils.getFileUri.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class InstallUtil {

    public static Intent getInstallApkIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getFileUri(context, file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets it
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApk(Context context, File file) {
        context.startActivity(getInstallApkIntent(context, file));
    }
}
