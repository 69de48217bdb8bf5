/*
 * Starts screens directly with hand-built intents and checks the texts each shows. It covers the
 * task result, supply and confirm screens, question details, the report and navigation screens,
 * the photo camera, MineFragment and PlanAddDialog. Some checks go further: a reason chosen for a
 * result row, the supply result and the stored task state, the plan finished on the server, and
 * the one file a camera take saves. shows gathers all texts under a screen and needs each wanted
 * text to be the end of one of them.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.ui.NavigationActivity;
import com.dratelor.retail.zhiwei.ui.PhotoCameraActivity;
import com.dratelor.retail.zhiwei.ui.PlanQuestionActivity;
import com.dratelor.retail.zhiwei.ui.TaskConfirmActivity;
import com.dratelor.retail.zhiwei.ui.TaskResultActivity;
import com.dratelor.retail.zhiwei.ui.TaskSupplyActivity;
import com.dratelor.retail.zhiwei.ui.WebReportActivity;
import com.dratelor.retail.zhiwei.ui.dialog.PlanAddDialog;
import com.dratelor.retail.zhiwei.ui.fragment.MineFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** The older screens that nothing in the app starts: each opens with the extras its code reads and shows them. */
public class OldScreensTest extends AppRun {

    /** Fails unless the screen (an Activity, a Dialog or a View) shows each text. */
    private static void shows(Object screen, String... wanted) {
        // Uses the window's decor view for an Activity or a Dialog, otherwise casts to View. Any
        // other type fails with ClassCastException.
        List<String> all = texts(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen);
        for (String text : wanted) {
            boolean found = false;
            // endsWith lets "3" match a label ending in that count, so a text such as "13" would
            // match too.
            for (String s : all) found |= s.endsWith(text);
            assertTrue(text + " not in " + all, found);
        }
    }

    @Test
    public void eachOpensWithItsExtras() throws Exception {
        final Activity main = login("u1", "p1");

        // A small real JPEG, so the image quality path in the task JSON points at a file the
        // result screen can load.
        File image = new File(app.getExternalFilesDir("pictures"), "shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // State WAIT_FOR_RECOG, two recognition rows (Cola with count 3, Water with count 0), one
        // image quality entry using the file above, and one task action. The same string later
        // seeds the stored task.
        String task = "{\"mobileTaskId\":\"T1\",\"configId\":1,\"state\":" + Task.TaskStatus.WAIT_FOR_RECOG.value()
                + ",\"recogResult\":[{\"id\":1,\"name\":\"Cola 330ml\",\"category\":\"TTL SSD\",\"count\":3},{\"id\":2,\"name\":\"Water 500ml\",\"category\":\"TTL WATER\",\"count\":0}],"
                + "\"imageQualitys\":[{\"name\":\"Blurred\",\"path\":\"" + image + "\",\"locations\":[{\"productId\":1,\"x\":0.5,\"y\":0.5}]}],"
                + "\"taskActions\":[{\"requestId\":\"R1\",\"images\":[]}]}";
        // The panorama loads asynchronously, so the text checks wait until its ImageView has a
        // drawable.
        final Activity result = start(new Intent(app, TaskResultActivity.class).putExtra("data", task).putExtra("look", false));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) result.findViewById(R.id.task_result_panorama)).getDrawable() != null;
            }
        });
        shows(result, "Recognition result", "Cola 330ml", "3", "Water 500ml", "Blurred");
        // Row 1 is Water. A left swipe reveals the stock reasons action; after the choice and the
        // confirm, the row shows "Out of stock".
        View water = ((ViewGroup) result.findViewById(R.id.task_result_list)).getChildAt(1);  // a partner reason for a row
        swipeLeft(water);
        tapIn(water, result.getString(R.string.stock_reasons_title));
        click(result, R.id.result_scroll_confirm);
        shows(water, "Out of stock");

        // The supply screen reads the task from the database by its id, so it must be stored
        // before the screen starts.
        RealmTask.getInstance().insertOrUpdateTask(new Gson().fromJson(task, Task.class), "test");
        Activity supply = start(new Intent(app, TaskSupplyActivity.class).putExtra("taskId", "T1"));
        shows(supply, "Additional information", "Shelf position", "Price tag", "Please select");
        click(supply, R.id.task_supply_confirm);
        // Confirming returns RESULT_OK with the fields as data, an unfilled one with an empty
        // values string, and moves the stored task to PROCESS.
        assertEquals(Activity.RESULT_OK, shadowOf(supply).getResultCode());
        assertTrue(shadowOf(supply).getResultIntent().getStringExtra("data").contains("{\"name\":\"Shelf position\",\"values\":\"\"}"));
        assertEquals(Task.TaskStatus.PROCESS.value(), RealmTask.getInstance().queryTaskByMobileTaskId("T1").getState());

        // A start time 65 minutes back is shown as "took 1 h 6 min".
        Activity confirm = start(new Intent(app, TaskConfirmActivity.class).putExtra("planId", "2").putExtra("time", System.currentTimeMillis() - 65 * 60000));
        shows(confirm, "took 1 h 6 min");
        click(confirm, R.id.task_confirm);
        until(() -> confirm.isFinishing());
        // Confirming finishes the screen and marks plan 2 finished on the server.
        assertEquals(Plan.PlanStatus.finished.value(), server.plan(2).get("state").getAsInt());

        // A status of 1 is shown as "Resolved".
        Activity question = start(new Intent(app, PlanQuestionActivity.class).putExtra("name", "Cola 330ml").putExtra("reasons", "Price tag missing").putExtra("status", 1));
        shows(question, "Question details", "Cola 330ml", "Price tag missing", "Resolved");

        Activity report = start(new Intent(app, WebReportActivity.class).putExtra("planId", "1"));
        shows(report, "Report");

        Activity navigation = start(new Intent(app, NavigationActivity.class));
        shows(navigation, "Report");

        // Registers camera 0 with orientation 90 so the camera screen has a device to open, as the
        // last-opened id check confirms.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Activity camera = start(new Intent(app, PhotoCameraActivity.class));
        shows(camera, "Take photo");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // a take saves the frame it was given once, then the worker waits for the next
        click(camera, R.id.img_take);
        Camera device = ReflectionHelpers.getField(camera, "mCamera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // A blank NV21 frame of the preview size, width × height × 3 / 2 bytes.
        shadowOf(device).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        Thread worker = ReflectionHelpers.getField(camera, "mPreViewFrameThread");
        until(() -> worker.getState() == Thread.State.WAITING && !(boolean) ReflectionHelpers.getField(camera, "isProcessPreview"));
        String base = ReflectionHelpers.getField(camera, "mBaseName");
        // Exactly one file carries the take's base name with a suffix, so the frame was saved
        // once.
        assertEquals(1, app.getExternalFilesDir("pictures").list((dir, name) -> name.startsWith(base + "_")).length);

        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineFragment.getInstance()).commitNow();
        idle();
        // The fragment is added straight into the main screen's content view; its view shows the
        // user name and the log and logout entries.
        shows(MineFragment.getInstance().getView(), "User One", "Upload log", "Log out");

        // The dialog is built and shown directly, not from any screen.
        PlanAddDialog dialog = new PlanAddDialog(main);
        dialog.show();
        idle();
        shows(dialog, "From store list", "New store");
    }
}
