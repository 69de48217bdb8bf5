/*
 * Walks the stitching camera through shelf scenes. It takes pictures with enough overlap, refuses
 * a view with too little, undoes the newest picture, shows and closes the panorama, and finishes
 * or closes the group. Views are moved with frame offsets, and the camera's private views are
 * reached by field name through reflection. After finishing, the stored group's images, pairs,
 * panorama and best view are checked, and each picture is looked up on the server.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.dbcache.PictureDao;
import com.dratelor.retail.stitch.MainCameraActivity;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

public class ShelfPhotoTest extends CameraRun {

    @Test
    public void takesRetakesAndFinishesAGroup() throws Exception {
        Activity preview = scene("Main shelf");
        // The camera opens directly from the scene's preview, with no tap in between.
        Activity camera = next(preview);
        assertTrue(camera instanceof MainCameraActivity);
        // the camera announced its group, and the task is stored with it
        String requestId = stored(preview).getTaskActions().get(0).getRequestId();
        // show comes before each take, so the camera has a frame at that offset to judge the
        // overlap against.
        show(camera, frame(camera, 0));
        take(camera, 0);
        // a view that no longer overlaps the last picture can't be taken; one that does can
        View shutter = ReflectionHelpers.getField(camera, "btnTake");
        // An offset of 480 from the last picture at 0 leaves too little overlap, while 160 still
        // overlaps enough.
        show(camera, frame(camera, 480));
        assertFalse(shutter.isEnabled());
        assertTrue(shown(camera, "Not enough overlap with the previous picture"));
        show(camera, frame(camera, 160));
        take(camera, 160);
        assertTrue(shown(camera, "2 pictures taken"));
        List<Picture> pictures = PictureDao.getInstance().findPictures(requestId);
        assertEquals(2, pictures.size());
        // undo drops the newest picture: its file and its record
        String second = pictures.get(pictures.get(0).getIdIndex() == 1 ? 0 : 1).getPath();
        press(camera, "imgPreview");
        // A frame is shown again after the undo, so the count text and the files are checked in
        // the camera's new state.
        show(camera, frame(camera, 160));
        assertFalse(new File(second).exists());
        assertEquals(1, PictureDao.getInstance().findPictures(requestId).size());
        assertTrue(shown(camera, "1 pictures taken"));
        take(camera, 160);
        // tapping the panorama overlay closes it and keeps both pictures
        press(camera, "imgPanorama");
        // The overlay opened through imgPanorama is tapped, and the GONE check below shows that
        // the tap hid it without dropping a picture.
        press(camera, "llyShowPanorama");
        show(camera, frame(camera, 160));
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(camera, "llyShowPanorama")).getVisibility());
        assertEquals(2, PictureDao.getInstance().findPictures(requestId).size());
        press(camera, "btnFinish");
        back(preview, camera);

        uploaded(preview, 2);
        TaskAction group = stored(preview).getTaskActions().get(0);
        assertEquals(2, group.getImages().size());
        // The two pictures of the group give one pair, and the stitched panorama file must exist.
        assertEquals(1, group.getPairs().size());
        assertTrue(new File(group.getPanoramaPath()).exists());
        for (Picture p : PictureDao.getInstance().findPictures(requestId)) {
            // Each picture's own upload recognition must list that picture's id.
            assertTrue(server.recognition(p.getFileManTaskId()).get("pictureIds").toString().contains(p.getPictureId()));
        }
    }

    @Test
    public void undoTakesBackTheBestViewOfTheUndonePicture() throws Exception {
        Activity preview = scene("Main shelf");
        Activity camera = next(preview);
        show(camera, frame(camera, 0));
        take(camera, 0);
        // Pictures at offsets 0, 160 and 320 are each 160 apart, so every one overlaps the one
        // before it.
        for (int shift : new int[]{160, 320}) {
            show(camera, frame(camera, shift));
            take(camera, shift);
        }
        assertTrue(shown(camera, "3 pictures taken"));
        // Undo drops the picture at 320, leaving those at 0 and 160 for the best-view choice.
        press(camera, "imgPreview");
        show(camera, frame(camera, 160));
        press(camera, "btnFinish");
        back(preview, camera);
        // the engine's best view of the two pictures left is the first one
        assertEquals(0, stored(preview).getTaskActions().get(0).getBestPOV());
    }

    @Test
    public void addsAPictureFromTheAlbum() throws Exception {
        Activity preview = scene("Album photos");
        // An album picture needs no overlap check, and it is uploaded as a single picture.
        pick(preview);
        uploaded(preview, 1);
        TaskAction group = stored(preview).getTaskActions().get(0);
        Picture picture = PictureDao.getInstance().findPictures(group.getRequestId()).get(0);
        assertTrue(server.recognition(picture.getFileManTaskId()).get("pictureIds").toString().contains(picture.getPictureId()));
    }

    @Test
    public void closingTheCameraDropsTheNewTask() throws Exception {
        Activity preview = scene("Main shelf");
        Activity camera = next(preview);
        Task task = stored(preview);
        String requestId = task.getTaskActions().get(0).getRequestId();
        show(camera, frame(camera, 0));
        take(camera, 0);
        // imgClose is pressed after one picture has been taken; the task and its pictures must
        // still go.
        press(camera, "imgClose");
        back(preview, camera);
        // The wait is on the picture records; after that the task itself must be gone and the
        // preview finishing.
        until(() -> PictureDao.getInstance().findPictures(requestId).isEmpty());
        assertNull(stored(preview));
        assertTrue(preview.isFinishing());
    }
}
