package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.dbcache.Session;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The log upload by hand from the user centre, and the rotation and upload on activity start. */
public class LogUploadTest extends AppRun {

    private File log(String name) {
        return new File(Environment.getExternalStorageDirectory(), "dratelor/" + app.getPackageName() + "/log/" + name);
    }

    /** Waits until the server has count log files and the sent one is gone; returns the last. */
    private JsonObject uploaded(int count) throws Exception {
        until(() -> server.logs().size() == count && !log("android_log.txt").exists());
        JsonObject last = server.logs().get(count - 1).getAsJsonObject();
        assertEquals("android_log.txt", last.get("file").getAsString());
        assertEquals("User One", last.get("userName").getAsString());
        return last;
    }

    private void openAbout(Activity centre) throws Exception {
        click(centre, R.id.mine_about);
        next(centre);
    }

    @Test
    public void uploadFromTheUserCentre() throws Exception {
        Activity centre = userCentre();
        uploaded(1);
        click(centre, R.id.mine_upload_log);
        until(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
            return message != null && app.getString(R.string.upload_success).equals(message.getText().toString());
        });
        uploaded(2);
        assertTrue(log("wait_upload.log").exists());
    }

    @Test
    public void rotatesAndUploadsOnActivityStart() throws Exception {
        launch();
        assertTrue(log("android_log.txt").exists());  // rotated, but no user to send it for
        assertEquals(0, server.logs().size());
        Activity centre = userCentre();
        uploaded(1);

        openAbout(centre);  // under 1 MiB and under 60 s since the last upload: kept
        assertTrue(log("wait_upload.log").exists());
        assertFalse(log("android_log.txt").exists());

        try (FileOutputStream out = new FileOutputStream(log("wait_upload.log"), true)) {
            out.write(new byte[1 << 20]);
        }
        openAbout(centre);
        assertTrue(uploaded(2).get("size").getAsInt() >= 1 << 20);

        Session.setLastUploadTime(System.currentTimeMillis() - 60000);
        openAbout(centre);
        uploaded(3);
    }
}
