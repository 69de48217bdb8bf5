/*
 * Opens the photo list from the first photo slot of a Store A survey and uses the camera helper to
 * add photos. A true argument answers the camera with a photo and returns its file; false cancels
 * it. The list is counted by its adapter items. One test adds two photos, views one and deletes
 * the first, then checks the survey keeps only the second photo's path. The other shows that
 * cancelling the camera on an empty list closes it.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.ui.v2.PhotoListActivity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

/** Photo lists (ui.v2.PhotoListActivity), opened from a survey question's photo slot. */
public class PhotoListTest extends AppRun {
    /**
     * Kept as fields so the tests can go back through the survey to the task list.
     */
    private Activity tasks, survey;

    private Activity photosOfFirstQuestion() throws Exception {
        tasks = visit("Store A");
        tap(tasks, R.id.task_config_scene, "Store survey");
        survey = next(tasks);
        // SurveyTest.question finds the view of a survey question by index.
        SurveyTest.question(survey, 0).findViewById(R.id.survey_photo_item).performClick();
        idle();
        return next(survey);
    }

    private static RecyclerView strip(Activity photos) {
        return photos.findViewById(R.id.layout_photo_list);
    }

    /**
     * Counts adapter items, not laid-out children, so the count changes before the strip is laid
     * out again.
     */
    private static int shown(Activity photos) {
        return strip(photos).getAdapter().getItemCount();
    }

    @Test
    public void addViewDeleteAndReturnTheList() throws Exception {
        final Activity photos = photosOfFirstQuestion();
        assertTrue(photos instanceof PhotoListActivity);
        // The list is empty, so the camera is already open and the helper answers it.
        camera(photos, true);  // an empty list opens the camera at once
        until(() -> shown(photos) == 1);
        tap(photos, R.id.window_opera_name, "Add");
        File second = camera(photos, true);
        until(() -> shown(photos) == 2);

        strip(photos).getChildAt(1).performClick();  // view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // the next frame lays the strip out again
        assertTrue(photos.findViewById(R.id.survey_photo_show).isShown());
        // Deletes the first photo, leaving the second; the stored path checked later must
        // therefore be the second file.
        strip(photos).getChildAt(0).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(1, shown(photos));

        // Back from the list; the survey slot then shows a count of "1".
        photos.onBackPressed();
        back(survey, photos);
        View slot = SurveyTest.question(survey, 0);
        assertEquals("1", ((TextView) slot.findViewById(R.id.survey_photo_num_item)).getText().toString());
        click(survey, R.id.window_back);  // leaving stores the survey with the question's photo
        back(tasks, survey);
        // Plan 1's first task now holds exactly one photo for question 0, the second one taken.
        Task task = RealmTask.getInstance().queryTaskByPlanId(1).get(0);
        assertEquals(second.getAbsolutePath(), task.getQuestions().get(0).getImageIds().get(0).getPath());
        assertEquals(1, task.getQuestions().get(0).getImageIds().size());
    }

    @Test
    public void cancelledCameraOnAnEmptyListClosesIt() throws Exception {
        Activity photos = photosOfFirstQuestion();
        // A cancelled camera with no photos finishes the list, and the survey slot shows no count.
        camera(photos, false);
        assertTrue(photos.isFinishing());
        assertFalse(SurveyTest.question(survey, 0).findViewById(R.id.survey_photo_num_item).isShown());
    }
}
