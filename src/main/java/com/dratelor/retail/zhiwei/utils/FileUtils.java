package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * Writes the image, scaled down to at most 1920 px on its long side, as a JPEG into the app's
     * pictures directory under the same file name, and returns that path. A capture already there
     * is compressed in place; a picked gallery image gets a copy. "" when the image cannot be read,
     * the original path when writing fails.
     */
    public static String compressPicture(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        try {
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1920) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            File out = new File(context.getExternalFilesDir("pictures"), new File(path).getName());
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * The named subdirectory of the app's external cache (internal cache when there is none),
     * created when missing.
     */
    public static File getCacheDir(Context context, String name) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes everything inside dir, and dir itself when deleteSelf is set.
     */
    public static boolean deleteDir(File dir, boolean deleteSelf) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file, true);
                } else {
                    file.delete();
                }
            }
        }
        return !deleteSelf || dir.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * A content URI from the app's FileProvider (authority <package>.fileprovider) on API 24 and
     * later, where file URIs may not leave the app; a file URI before.
     */
    static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
