/*
 * Exercises the stitching SDK singleton the way an outside app would. It covers init with a base
 * URL and credentials, log upload and clearing, listing and clearing stored pictures and tasks,
 * and deferred submission of cached captures. It also covers recognition results and the
 * CameraSnap entry into the stitching camera. Results are observed through broadcasts collected by
 * listen and through the SDK's query methods. Every test calls init first, because init waits
 * until getService is non-null, and capture and createPicture go through that service.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Environment;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.request.ResponseCallback;
import com.dratelor.retail.stitch.MainCameraActivity;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.utils.CameraSnap;
import com.dratelor.retail.utils.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.RealmList;

/** The stitching SDK's calls that the app itself doesn't make, used as an outside caller would. */
public class SdkTest extends AppRun {
    /**
     * The SDK is a shared singleton, so its cache-upload flag and stored data persist between
     * calls; each test sets the flag it needs, and clearDataAll empties the store.
     */
    private final StitchingSDK sdk = StitchingSDK.getInstance();

    /**
     * The returned list gets each broadcast of the action only from registration onward, so listen
     * must be called before the step that sends it; the copy-on-write list can be added to while
     * the test thread iterates it.
     */
    private List<Intent> listen(String action) {
        final List<Intent> got = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /** A caller's start: the client-man address, then init with the partner's client id and secret. */
    private String init() throws Exception {
        // Listening starts before init, so the registration broadcast can't be missed.
        final List<Intent> registered = listen(Constants.REGISTER_AUTHTOKEN_ACTION);
        // The base URL is set before init, pointing the SDK's client calls at the test server's
        // "cm/" path.
        sdk.setBaseUrl(server.url() + "cm/");
        sdk.init(app, "c1", "s1");
        // Both the broadcast and a non-null service are awaited, since later steps call
        // getService().
        until(() -> !registered.isEmpty() && sdk.getService() != null);
        assertTrue(registered.get(0).getBooleanExtra("status", false));
        return registered.get(0).getStringExtra("token");
    }

    /** What the stitching camera leaves for one capture: a stored picture per frame, then the finished stitch. */
    private List<String> capture(String requestId, String groupId, int count) throws Exception {
        RealmList<Picture> images = new RealmList<>();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named requestId_index.jpg, for example "req1_0.jpg" and "req1_1.jpg" for
            // count 2; their content is only the text "frame i".
            File file = new File(app.getExternalFilesDir("pictures"), requestId + "_" + i + ".jpg");
            Files.write(file.toPath(), ("frame " + i).getBytes());
            // Each picture carries its frame index i and the same requestId, so all of them belong
            // to one capture.
            images.add(sdk.getService().createPicture(null, "S1", file.getPath(), i, requestId, ""));
            paths.add(file.getPath());
        }
        StitchInfo info = new StitchInfo();
        info.setImages(images);
        info.setRequestId(requestId);
        info.setGroupId(groupId);
        info.setSceneId("S1");
        // finishTakePicture gets the collected images plus request, group and scene ids; the
        // returned paths are what the list overload of submitFailureAndCacheTask is given later.
        sdk.getService().finishTakePicture(info);
        return paths;
    }

    @Test
    public void initRegistersTheTokenAndUploadLogSendsTheLog() throws Exception {
        String token = init();
        assertEquals(token, sdk.getAccessToken());

        // A one-element array lets the anonymous callback hand back its answer, since captured
        // locals must be effectively final; null means no answer yet.
        final String[] answer = new String[1];
        sdk.uploadLog(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, byte[] responseBody) {
                answer[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int responseCode, String responseString, Throwable errorThrowable) {
                // On failure a non-null text is still stored, so the wait ends and the JSON check
                // below fails instead of waiting forever.
                answer[0] = "failed " + responseCode;
            }
        });
        until(() -> answer[0] != null);
        // A "Code" of 0 in the reply's JSON marks the log upload as accepted.
        assertEquals(0, new JsonParser().parse(answer[0]).getAsJsonObject().get("Code").getAsInt());
        JsonObject log = server.logs().get(0).getAsJsonObject();
        assertEquals("SDK_LOG.txt", log.get("file").getAsString());
        assertEquals("c1", log.get("userName").getAsString());

        // Refused: empty credentials report failure at once; a wrong secret leaves the token as it was.
        final List<Intent> registered = listen(Constants.REGISTER_AUTHTOKEN_ACTION);
        sdk.init(app, "c1", "");
        until(() -> !registered.isEmpty());
        assertFalse(registered.get(0).getBooleanExtra("status", true));
        // The token from the first init must still be the current one after initApp with a wrong
        // secret.
        sdk.initApp("c1", "wrong");
        assertEquals(token, sdk.getAccessToken());
    }

    @Test
    public void storedPicturesAndTasksAreListedAndCleared() throws Exception {
        init();
        // With cache upload on, captured pictures are kept locally rather than sent, which keeps
        // the stored counts below stable.
        sdk.setCacheUpload(true);
        capture("req1", "g1", 2);
        // Two frames give two pictures but a single task, because both share requestId "req1" and
        // group "g1".
        assertEquals(2, sdk.getPictureByAll().size());
        assertEquals(1, sdk.getTaskByAll().size());
        assertEquals("req1", sdk.getTaskByGroupId("g1").get(0).getRequestId());
        assertEquals("g1", sdk.getTaskByRequestId("req1").getGroupId());
        // An unknown group gives an empty list, while an unknown requestId gives null, as checked
        // after clearDataAll.
        assertTrue(sdk.getTaskByGroupId("g9").isEmpty());

        File log = new File(Environment.getExternalStorageDirectory(), "dratelor/com.dratelor.stitch.sdk/log/SDK_LOG.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("PhotoClicked"));
        assertTrue(sdk.clearLog());
        // After clearLog the file still exists, and it now starts with an "Android-INFO" header
        // with the earlier entries gone.
        assertTrue(new String(Files.readAllBytes(log.toPath())).startsWith("Android-INFO"));
        assertFalse(new String(Files.readAllBytes(log.toPath())).contains("PhotoClicked"));

        // clearDataAll removes both pictures and tasks, so getTaskByRequestId("req1") returns null
        // afterwards.
        sdk.clearDataAll(app);
        assertTrue(sdk.getPictureByAll().isEmpty());
        assertTrue(sdk.getTaskByAll().isEmpty());
        assertNull(sdk.getTaskByRequestId("req1"));
    }

    @Test
    public void cachedCaptureIsSubmittedLaterAndItsRecognitionAsked() throws Exception {
        init();
        final List<Intent> stitched = listen(Constants.IMAGE_UPLOAD_ACTION);
        sdk.setCacheUpload(true);
        List<String> paths = capture("req2", "g2", 2);
        // idle lets pending work run first, so the empty list shows that nothing was broadcast
        // while caching was on.
        idle();
        assertTrue(stitched.isEmpty());
        // A requestId with no stored capture makes the submit return false.
        assertFalse(sdk.submitFailureAndCacheTask("req9"));

        sdk.setCacheUpload(false);
        // Caching is turned off first; the list overload then takes the file paths that capture
        // returned.
        assertTrue(sdk.submitFailureAndCacheTask(paths));
        // Only the latest broadcast is inspected, and the wait lasts until that one reports status
        // true.
        until(() -> !stitched.isEmpty() && stitched.get(stitched.size() - 1).getBooleanExtra("status", false));
        final String taskId = stitched.get(stitched.size() - 1).getStringExtra("task_id");
        // The task_id from the success broadcast must also be stored as the local task's server
        // task id.
        assertEquals(taskId, sdk.getTaskByRequestId("req2").getServerTaskId());
        assertEquals("g2", stitched.get(stitched.size() - 1).getStringExtra("groupId"));

        final List<Intent> recognized = listen(Constants.RECOGNIZED_RESULT_ACTION);
        sdk.getRecognitionResult(taskId);
        until(() -> !recognized.isEmpty());
        assertEquals(taskId, recognized.get(0).getStringExtra("task_id"));
        assertTrue(recognized.get(0).getBooleanExtra("status", false));
        JsonObject result = new JsonParser().parse(recognized.get(0).getStringExtra("result")).getAsJsonObject();
        // pictureCount 2 matches the two frames captured for "req2".
        assertEquals(2, result.getAsJsonObject("Data").get("pictureCount").getAsInt());

        sdk.clearDataAll(app);
        // After clearDataAll there is nothing cached, so the no-argument submit returns false.
        assertFalse(sdk.submitFailureAndCacheTask());
    }

    @Test
    public void cameraSnapOpensTheStitchingCameraThatUploadsAtOnce() throws Exception {
        init();
        // A plain Activity acts as the outside app that starts the camera for a result.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSnap.initApplication(caller);
        // Request code 7 must come back unchanged on the started intent, so the caller can match
        // the result.
        CameraSnap.getInstance().startCamera(caller, 7, "S1");
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(MainCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("S1", started.intent.getStringExtra("sceneId"));
        // No visit, DSR or store values were given, so the header keeps its three keys with empty
        // values.
        assertEquals("visitID:,DSRId:,storeID:", started.intent.getStringExtra("requestHeader"));
        assertEquals(45f, started.intent.getFloatExtra("roll", 0), 0);

        // Camera 0 with orientation 90 is registered before the camera activity starts, so it has
        // a camera to open; the next check confirms id 0 was the one opened.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Activity camera = start(started.intent);
        assertTrue(texts(camera.getWindow().getDecorView()).toString().contains("0 pictures taken"));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Immediate upload (the default): a picture the camera stores goes to the server at once.
        File file = new File(app.getExternalFilesDir("pictures"), "snap_0.jpg");
        Files.write(file.toPath(), "frame".getBytes());
        sdk.getService().createPicture(null, "S1", file.getPath(), 0, "snap", "");
        // The lambda reads the stored picture again on every check, so it sees the upload flag
        // once it changes.
        until(() -> sdk.getPictureByAll().get(0).isUpload());

        // A picture the server can't be reached for is reported as failed.
        final List<Intent> sent = listen(Constants.SINGLE_UPLOAD_ACTION);
        // The server is stopped before the second picture, so its upload fails and the
        // SINGLE_UPLOAD_ACTION broadcast carries status false and the file's path.
        server.stop();
        File lost = new File(app.getExternalFilesDir("pictures"), "snap_1.jpg");
        Files.write(lost.toPath(), "frame".getBytes());
        sdk.getService().createPicture(null, "S1", lost.getPath(), 1, "snap", "");
        until(() -> !sent.isEmpty());
        assertFalse(sent.get(0).getBooleanExtra("status", true));
        assertEquals(lost.getPath(), sent.get(0).getStringExtra("imagePath"));
    }
}
