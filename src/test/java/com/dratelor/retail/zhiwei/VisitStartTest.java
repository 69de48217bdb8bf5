/*
 * Tests starting a visit: a plan tapped in the list opens its door screen, where store-front
 * photos are taken and the store may be renamed, and Next starts the visit. door() logs in and
 * opens a store's door screen. photo() taps the capture tile and, through AppRun's camera(), takes
 * or cancels a picture. The first test follows the started plan into the local store and onto the
 * server. The second checks the store's minimum photo count, cancelled and deleted photos, and
 * that Next does not start the visit again.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmImageItem;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.ui.MainTaskActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** A plan tapped in the list → door photos (and the store edit) → Next starts the visit's task list. */
public class VisitStartTest extends AppRun {
    /**
     * The plan list screen, kept so that back() can return to it and next() can pick up what it
     * opens.
     */
    private Activity main;

    private Activity door(String store) throws Exception {
        main = login("u1", "p1");
        // Waits until the store's row is rendered, since plans load after login.
        until(() -> texts(main.findViewById(R.id.plan_list)).contains("AppCompatTextView: " + store));
        tap(main, R.id.plan_list, store);
        return next(main);
    }

    private File photo(Activity door, boolean take) throws Exception {
        final RecyclerView pictures = door.findViewById(R.id.plan_door_pictures);
        // The count is taken before the tap, so the wait below needs a real increase rather than
        // any nonzero count.
        final int shown = pictures.getAdapter().getItemCount();
        tap(door, R.id.plan_door_pictures, "Take store front photo");
        // Returns the photo's file even when the capture is cancelled, so callers can check that
        // it exists.
        File file = camera(door, take);
        if (take) {
            until(() -> pictures.getAdapter().getItemCount() > shown);
        }
        return file;
    }

    @Test
    public void doorPhotoAndStoreEditThenNextStartsTheVisit() throws Exception {
        Activity door = door("Store A");
        File photo = photo(door, true);
        photo(door, true);

        tap(door, R.id.door_store_edit, "Edit");
        Activity edit = next(door);
        type(edit, R.id.edit_store_name, "Store A North");
        click(edit, R.id.window_opera_name);
        back(door, edit);
        // The new name shows on the door screen once the edit screen closes.
        assertTrue(texts(door.getWindow().getDecorView()).contains("AppCompatTextView: Store A North"));

        // The lower bound for the visit start time saved when Next is tapped.
        long before = System.currentTimeMillis();
        click(door, R.id.plan_door_next);
        back(main, door);
        Activity tasks = next(main);

        assertTrue(tasks instanceof MainTaskActivity);
        List<String> shown = texts(tasks.getWindow().getDecorView());
        for (String text : new String[]{"Store A North", "Main shelf", "Cooler", "Store survey", "Album photos"}) {
            assertTrue(text + " in " + shown, shown.contains("AppCompatTextView: " + text));
        }
        // Starting the visit sets plan 1 to state 1 with a start time no earlier than the tap.
        Plan plan = RealmPlan.getInstance().queryPlanById(1);
        assertEquals(1, plan.getState());
        assertTrue(plan.getStartVisitTime() >= before);
        List<ImageItem> saved = RealmImageItem.getInstance().queryBannerPhotoByPlan(1);
        assertEquals(2, saved.size());
        // The photos keep their capture order: the first file taken is the first one saved.
        assertEquals(photo.getAbsolutePath(), saved.get(0).getPath());

        // The server hears of the start and receives both door photos (each file goes once it is sent).
        until(() -> server.plan(1).get("state").getAsInt() == 1 && server.plan(1).has("doorImageIds"));
        JsonArray ids = server.plan(1).getAsJsonArray("doorImageIds");
        assertEquals(2, ids.size());
        // Each id sent in doorImageIds must resolve to an image the server has received.
        until(() -> server.image(ids.get(0).getAsString()) != null && server.image(ids.get(1).getAsString()) != null);
    }

    @Test
    public void nextNeedsAsManyPhotosAsTheStoreAsks() throws Exception {
        Activity door = door("Store B");  // store config MustStoreBanner = 1
        click(door, R.id.plan_door_next);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("AppCompatTextView: Please take at least 1 photos"));
        assertFalse(door.isFinishing());

        photo(door, false);  // cancelled capture adds nothing
        // A count of 1 is the capture tile alone, with no photos.
        assertEquals(1, ((RecyclerView) door.findViewById(R.id.plan_door_pictures)).getAdapter().getItemCount());

        File deleted = photo(door, true);
        door.findViewById(R.id.iv_del).performClick();
        idle();
        // Deleting a photo also removes its file from disk.
        assertFalse(deleted.exists());
        // The reset makes sure the dialog checked next is the one raised by this tap, not the
        // earlier warning.
        ShadowDialog.reset();
        click(door, R.id.plan_door_next);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(door.isFinishing());

        photo(door, true);
        click(door, R.id.plan_door_next);
        // With one photo the minimum is met, and Next closes the door screen.
        assertTrue(door.isFinishing());
        assertTrue(RealmCacheRequest.getInstance().getCacheRequestByAll().isEmpty());  // already started: nothing sent again
    }
}
