/*
 * Deletes tasks from the visit's task list through a swipe, the Delete action and a confirmation
 * dialog. The task helper writes tasks straight to Realm before the visit opens. For the server
 * case, a real recognition is first created by logging in and uploading a picture over HTTP.
 * Outcomes are checked in Realm, in the server's recognition record, and in the texts of the list
 * and dialogs.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Swipe a task of the visit → Delete → confirm: gone locally, and on the server when it has a recognition id. */
public class TaskDeleteTest extends AppRun {

    /** A task of plan 1 as the app keeps it (for a shelf task recognized earlier, its recognition id). */
    private static Task task(String name, int actionType, Task.TaskStatus state, String recogId, long createTime) {
        Task task = new Task();
        // A random mobile id keeps each task distinct, so each one can be looked up again after a
        // delete.
        task.setMobileTaskId(UUID.randomUUID().toString());
        task.setPlanId(1);
        task.setName(name);
        task.setActionType(actionType);
        task.setState(state.value());
        task.setRecogId(recogId);
        task.setSurveyState(1);
        task.setCreateTime(createTime);
        // Tasks are inserted before visit(), so the list shows them when it opens.
        RealmTask.getInstance().insertOrUpdateTask(task, "");
        return task;
    }

    /** A recognition of plan 1 on the server, as a shelf photo uploaded by the SDK leaves it: its id. */
    private String recognitionOnTheServer() throws Exception {
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        // Logs in as u1/p1 at "rea/auth"; the token from the reply is sent as the Authorization
        // header of the upload.
        String login = http.newCall(new Request.Builder().url(server.url() + "rea/auth")
                .post(RequestBody.create(json, "{\"userName\":\"u1\",\"password\":\"p1\"}")).build()).execute().body().string();
        String token = new JsonParser().parse(login).getAsJsonObject().get("token").getAsString();
        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pictureId", UUID.randomUUID().toString()).addFormDataPart("planId", "1")
                .addFormDataPart("file", "shelf.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        String reply = http.newCall(new Request.Builder().url(server.url() + "cm/api/picture/upload").header("Authorization", token)
                .post(photo).build()).execute().body().string();
        // The upload reply's Data.FileManTaskId is returned and becomes the shelf task's
        // recognition id.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("Data").get("FileManTaskId").getAsString();
    }

    private View row(Activity tasks, String name) {
        ViewGroup list = tasks.findViewById(R.id.store_task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by the exact text entry "AppCompatTextView: " plus the name; if no
            // row matches, the error lists the texts that were there.
            if (texts(list.getChildAt(i)).contains("AppCompatTextView: " + name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no task " + name + " in " + texts(list));
    }

    /**
     * answer is the label of the dialog button to tap, "OK" or "Cancel" in these tests.
     */
    private void delete(Activity tasks, String name, String answer) {
        View row = row(tasks, name);
        swipeLeft(row);
        tapIn(row, "Delete");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirmation dialog must ask "Delete this task?" before any answer is tapped.
        assertTrue(texts(dialog).contains("AppCompatTextView: Delete this task?"));
        tapIn(dialog, answer);
    }

    @Test
    public void deletesARecognizedTaskOnTheServerAndLocally() throws Exception {
        String recogId = recognitionOnTheServer();
        // A finished shelf task, action type 0, that carries the recognition id the server just
        // created.
        Task shelf = task("Main shelf", 0, Task.TaskStatus.FINISHED, recogId, System.currentTimeMillis());
        Activity tasks = visit("Store A");

        delete(tasks, "Main shelf", "OK");
        // The test waits here because the task leaves Realm only after the server delete.
        until(() -> RealmTask.getInstance().queryTaskByMobileTaskId(shelf.getMobileTaskId()) == null);
        JsonObject recognition = server.recognition(recogId);
        assertTrue(recognition.get("deleted").getAsBoolean());
        assertTrue(texts(tasks.getWindow().getDecorView()).contains("AppCompatTextView: No tasks yet"));
    }

    @Test
    public void cancelKeepsTheTaskALocalOneGoesWithoutTheServerARefusedOneStays() throws Exception {
        long now = System.currentTimeMillis();
        Task survey = task("Store survey", 2, Task.TaskStatus.UNFINISHED, "", now);
        // R999 is an id the server doesn't know; a createTime one millisecond later gives Cooler a
        // different creation time.
        Task unknown = task("Cooler", 0, Task.TaskStatus.FINISHED, "R999", now + 1);
        Activity tasks = visit("Store A");

        delete(tasks, "Store survey", "Cancel");
        assertNotNull(RealmTask.getInstance().queryTaskByMobileTaskId(survey.getMobileTaskId()));

        delete(tasks, "Store survey", "OK");
        // The survey task has an empty recognition id, and it is gone right away, with no wait.
        assertNull(RealmTask.getInstance().queryTaskByMobileTaskId(survey.getMobileTaskId()));

        // The reset clears earlier dialogs, so only a dialog from the Cooler delete can satisfy
        // the wait below.
        ShadowDialog.reset();
        delete(tasks, "Cooler", "OK");
        until(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("AppCompatTextView: task not found"));
        assertNotNull(RealmTask.getInstance().queryTaskByMobileTaskId(unknown.getMobileTaskId()));
        // Only Cooler is left of plan 1, since the server refused to delete it.
        assertEquals(1, RealmTask.getInstance().queryTaskByPlanId(1).size());
    }
}
