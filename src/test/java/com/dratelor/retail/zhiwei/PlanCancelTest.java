package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

/** Cancel a plan from the plan list's swipe menu, and the upload of the photo it queues. */
public class PlanCancelTest extends PlanMenuRun {
    @Test
    public void cancelsWithReasonPhotoAndRemark() throws Exception {
        Activity main = planList();
        Activity cancel = cancel(main, "Store B");
        assertTrue(shown(cancel.getWindow().getDecorView()).containsAll(Arrays.asList("Cancel plan", "Store B", "2 Main St", "Store closed")));
        JsonObject info = server.plan(2).getAsJsonObject("cancel");
        assertEquals(-1, server.plan(2).get("state").getAsInt());
        assertEquals(1, info.get("cancelReasonId").getAsInt());
        assertEquals("Shut for good", info.get("remark").getAsString());
        assertEquals(1, info.getAsJsonArray("imageIds").size());

        back(cancel);
        // The row shows the cancelled icon and offers only a re-visit now.
        assertEquals(R.mipmap.plan_status_cancel, statusIcon(row(main, "Store B")));
        assertFalse(shown(row(main, "Store B")).contains("Cancel"));
        assertTrue(shown(row(main, "Store B")).contains("Revisit"));

        // the queued photo reaches the server under the id the cancel named, and leaves the queue.
        deliverServiceStarts();
        untilQueueEmpty();
        assertNotNull(server.image(info.getAsJsonArray("imageIds").get(0).getAsString()));
    }

    @Test
    public void asksForAReasonThenForAPhoto() throws Exception {
        Activity main = planList();
        menu(main, "Cancel", "Store A", "Shelf check");
        Activity cancel = open(main);
        click(cancel, R.id.plan_cancel_confirm);
        assertEquals(Arrays.asList("Please select Reason for cancelling", "OK"), dialog());
        pick("OK");
        click(cancel, R.id.plan_cancel_select);
        pick("Store moved");
        click(cancel, R.id.plan_cancel_confirm);
        assertEquals(Arrays.asList("Please take at least 1 photos", "OK"), dialog());
        assertFalse(cancel.isFinishing());
        assertEquals(0, server.plan(1).get("state").getAsInt());
    }
}
