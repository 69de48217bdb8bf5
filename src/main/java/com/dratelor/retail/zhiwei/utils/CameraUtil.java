package com.dratelor.retail.zhiwei.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public class CameraUtil {

    /**
     * Starts the system camera to write a new JPEG under basePath (result code
     * Constants.REQUEST_SYSTEM_CAMERA) and returns that file's path.
     */
    public static String startCamera(Activity activity, String basePath) {
        File file = new File(basePath, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Constants.REQUEST_SYSTEM_CAMERA);
        return file.getAbsolutePath();
    }
}
