package com.dratelor.retail.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera set-up and frame helpers for the stitching camera. Frames are NV21; they are turned into
 * JPEGs in Java, without YuvImage.
 */
public class CameraUtil {
    private static CameraUtil instance;

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * The size whose height is nearest to height (the first one on a tie).
     */
    public Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int height) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.height - height) < Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The supported range with the highest frame rate.
     */
    public void setPreviewFpsRange(Camera.Parameters parameters) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return;
        }
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            if (range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                best = range;
            }
        }
        parameters.setPreviewFpsRange(best[0], best[1]);
    }

    /**
     * Turns the preview so it is upright for the activity's current display rotation.
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    /**
     * Clockwise; the result is height x width.
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                yuv[i++] = data[y * width + x];
            }
        }
        i = width * height * 3 / 2 - 1;
        for (int x = width - 1; x > 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                yuv[i--] = data[width * height + y * width + x];
                yuv[i--] = data[width * height + y * width + x - 1];
            }
        }
        return yuv;
    }

    public static byte[] rotateYUV420Degree180(byte[] data, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        int n = width * height, i = 0;
        for (int j = n - 1; j >= 0; j--) {
            yuv[i++] = data[j];
        }
        for (int j = n * 3 / 2 - 1; j > n; j -= 2) {
            yuv[i++] = data[j - 1];
            yuv[i++] = data[j];
        }
        return yuv;
    }

    /**
     * Clockwise; the result is height x width.
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int width, int height) {
        return rotateYUV420Degree180(rotateYUV420Degree90(data, width, height), height, width);
    }

    /**
     * Saves an NV21 frame of width x height as basePath + fileName (JPEG) and returns that path,
     * also when saving failed.
     */
    public static String saveBytesToSD(String basePath, byte[] yuv, int previewFormat, int width, int height, String fileName) {
        String path = basePath + fileName;
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = Math.max((yuv[j * width + i] & 0xff) - 16, 0) * 1192;
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int v = (yuv[uv] & 0xff) - 128, u = (yuv[uv + 1] & 0xff) - 128;
                int r = clamp(y + 1634 * v), g = clamp(y - 833 * v - 400 * u), b = clamp(y + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        save(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888), path);
        return path;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }

    /**
     * rgb holds 3 bytes (R, G, B) per pixel, row by row.
     */
    public static Bitmap RGB2Bitmap(byte[] rgb, int width, int height) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xff000000 | (rgb[i * 3] & 0xff) << 16 | (rgb[i * 3 + 1] & 0xff) << 8 | (rgb[i * 3 + 2] & 0xff);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Saves the bitmap as basePath + baseName + ".jpg" and returns that path.
     */
    public static String saveBitmapToSD(Bitmap bitmap, String basePath, String baseName) {
        String path = basePath + baseName + ".jpg";
        save(bitmap, path);
        return path;
    }

    private static void save(Bitmap bitmap, String path) {
        try {
            new File(path).getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkSDCardState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True with at least 50 MB free on external storage.
     */
    public static boolean checkSDCardSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace() > 50L * 1024 * 1024;
    }
}
