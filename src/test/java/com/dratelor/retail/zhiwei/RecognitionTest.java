/*
 * Checks what pressing recognize on a task preview sends to the server. A stitched group of two
 * pictures goes as one "stitch" recognition with one pair. A single album picture goes as a
 * "single" recognition whose id is its upload's own id. Each test reads the group's requestId
 * before uploading, so that the stored pictures can later be matched against the server's record.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.dbcache.PictureDao;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.ui.SurveyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class RecognitionTest extends CameraRun {

    /** Waits until the preview's task is recognizing, and returns it. */
    Task recognizing(final Activity preview) throws Exception {
        until(() -> stored(preview).getState() == Task.TaskStatus.PROCESS.value());
        return stored(preview);
    }

    @Test
    public void submitsAStitchedGroup() throws Exception {
        Activity preview = scene("Main shelf");
        shoot(preview, 0, 160);
        // The requestId is read while the group is fresh; the pictures stored under it are looked
        // up after the task has moved on to recognizing.
        String requestId = stored(preview).getTaskActions().get(0).getRequestId();
        uploaded(preview, 2);
        click(preview, R.id.task_preview_recognize);
        // the shelf's questions come next
        assertTrue(next(preview) instanceof SurveyActivity);
        // Pressing recognize closes the preview itself, and the survey opens as the next screen.
        assertTrue(preview.isFinishing());

        Task task = recognizing(preview);
        JsonObject recognition = server.recognition(task.getRecogId());
        assertEquals("stitch", recognition.get("kind").getAsString());
        List<Picture> pictures = PictureDao.getInstance().findPictures(requestId);
        assertEquals(2, recognition.getAsJsonArray("pictureIds").size());
        // Together with the size check of 2 above, this loop ties the request to the pictures
        // stored for the group.
        for (Picture p : pictures) assertTrue(recognition.get("pictureIds").toString().contains(p.getPictureId()));
        // Two pictures taken side by side in this group give exactly one stitching pair.
        assertEquals(1, recognition.get("pairCount").getAsInt());
        // the group's panorama follows under the recognition's id
        until(() -> server.recognition(task.getRecogId()).has("panoramas"));
    }

    @Test
    public void aSinglePictureIsRecognizedByItsOwnUpload() throws Exception {
        Activity preview = scene("Album photos");
        pick(preview);
        String requestId = stored(preview).getTaskActions().get(0).getRequestId();
        uploaded(preview, 1);
        click(preview, R.id.task_preview_recognize);
        assertTrue(preview.isFinishing());
        Task task = recognizing(preview);
        // The task's recognition id equals the FileManTaskId that the picture got from its own
        // upload.
        assertEquals(PictureDao.getInstance().findPictures(requestId).get(0).getFileManTaskId(), task.getRecogId());
        assertEquals("single", server.recognition(task.getRecogId()).get("kind").getAsString());
    }
}
