package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shelf photo runs: a visit's scene opened from the task list, the stitching camera fed with NV21
 * frames by the run (a back camera turned 90°, as on a phone), and album pictures.
 */
public abstract class CameraRun extends AppRun {
    /** The visit's task list the scene was opened from. */
    protected Activity tasks;

    /** Opens the visit of Store A and taps the scene: the task preview, which opens the camera (or album) at once. */
    protected Activity scene(String name) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        tasks = visit("Store A");
        tap(tasks, R.id.task_config_scene, name);
        return next(tasks);
    }

    /** A preview frame of the camera's size: a shelf whose upright view is moved `shift` pixels left. */
    protected static byte[] frame(Activity camera, int shift) {
        Camera.Size size = ((Camera) ReflectionHelpers.getField(camera, "mCamera")).getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            int column = h - 1 - y + shift;
            byte luma = (byte) (128 + 60 * Math.sin(column / 23.0) + 40 * Math.sin(column / 7.3) + 20 * Math.sin(column / 61.0));
            for (int x = 0; x < w; x++) nv21[y * w + x] = luma;
        }
        for (int i = w * h; i < nv21.length; i++) nv21[i] = (byte) 128;
        return nv21;
    }

    /** Hands one frame to the camera screen and waits until it is handled (a taken picture saved too). */
    protected void show(final Activity camera, byte[] frame) throws Exception {
        final Thread worker = ReflectionHelpers.getField(camera, "mPreViewFrameThread");
        final Thread saver = ReflectionHelpers.getField(camera, "mAnimationThread");
        until(() -> worker.getState() == Thread.State.WAITING && saver.getState() == Thread.State.WAITING);
        shadowOf((Camera) ReflectionHelpers.getField(camera, "mCamera")).invokePreviewCallback(frame);
        until(() -> !(boolean) ReflectionHelpers.getField(camera, "isProcessPreview") && (boolean) ReflectionHelpers.getField(camera, "isEnd")
                && !(boolean) ReflectionHelpers.getField(camera, "isWaitUpdate") && saver.getState() == Thread.State.WAITING);
    }

    /** The shutter (it must be enabled), then the frame it takes. */
    protected void take(Activity camera, int shift) throws Exception {
        View shutter = ReflectionHelpers.getField(camera, "btnTake");
        assertTrue(shutter.isEnabled());
        shutter.performClick();
        show(camera, frame(camera, shift));
    }

    protected void press(Activity camera, String button) {
        ((View) ReflectionHelpers.getField(camera, button)).performClick();
        idle();
    }

    /** In the camera the preview opened: the first frame, a picture at each shift (after a frame showing it), Finish. */
    protected void shoot(Activity preview, int... shifts) throws Exception {
        Activity camera = next(preview);
        show(camera, frame(camera, 0));
        for (int shift : shifts) {
            show(camera, frame(camera, shift));
            take(camera, shift);
        }
        press(camera, "btnFinish");
        back(preview, camera);
    }

    /** Picks a photo from the album the preview opened. */
    protected void pick(Activity preview) throws Exception {
        Intent album = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(app.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            int[] pixels = new int[64 * 48];
            for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | (i * 7919) & 0xffffff;
            Bitmap.createBitmap(pixels, 64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(preview).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** The preview's task as stored. */
    protected static Task stored(Activity preview) {
        Task task = ReflectionHelpers.getField(preview, "mTask");
        return RealmTask.getInstance().queryTaskByMobileTaskId(task.getMobileTaskId());
    }

    protected static boolean shown(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).toString().contains(": " + text);
    }

    /** Waits until the preview shows its group's `count` pictures as all uploaded. */
    protected void uploaded(Activity preview, int count) throws Exception {
        until(() -> shown(preview, "Pictures uploaded: " + count + "/" + count));
    }
}
