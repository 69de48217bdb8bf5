/*
 * Replaces a plan through the list's swipe menu using the PlanMenuRun helpers. reasonAndPhoto
 * picks the reason, takes the photo, types the remark and confirms. A chooser then offers either
 * an existing store of the plan's period or a new store, and open() starts that screen. Each test
 * checks the server's copy of the old plan (state -2, its replace record) and of the new plan. It
 * then calls back() from the innermost screen outwards before reading the list rows.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

/** Replace a plan's store with a store of the period or a new one. */
public class PlanReplaceTest extends PlanMenuRun {
    @Test
    public void replacesWithAStoreOfThePeriod() throws Exception {
        Activity main = planList();
        Activity replace = reasonAndPhoto(main, "Replace", "Store moved", "Moved next door", "Store A", "Shelf check");
        // After the confirm, the replace screen asks where the new store comes from; this answer
        // leads to the period's store list.
        pick("Choose a store from the list");
        final Activity stores = open(replace);
        // The store list fills asynchronously, so it waits for a known store first; the absence
        // check below would otherwise pass on an empty list.
        until(() -> shown(stores.getWindow().getDecorView()).contains("Store F"));
        // The stores of the plan's period (100): Store D and E belong to other periods.
        assertFalse(shown(stores.getWindow().getDecorView()).contains("Store D"));
        tap(stores.getWindow().getDecorView(), "Store C");
        assertEquals(Arrays.asList("Replace the plan with Store C?", "Cancel", "OK"), dialog());
        pick("OK");
        until(stores::isFinishing);
        JsonObject info = server.plan(1).getAsJsonObject("replace");
        assertEquals(-2, server.plan(1).get("state").getAsInt());
        // Store C, the store tapped, has id 3; the new plan must carry the same store.
        assertEquals(3, info.get("storeId").getAsInt());
        // "Store moved" is reason 2, while the cancel test's "Store closed" is reason 1.
        assertEquals(2, info.get("cancelReasonId").getAsInt());
        assertEquals("Moved next door", info.get("remark").getAsString());
        assertEquals(1, info.getAsJsonArray("imageIds").size());
        assertEquals(3, server.plan(info.get("newPlanId").getAsInt()).get("storeId").getAsInt());

        // Innermost first, so the store list's result reaches the replace screen before the
        // replace screen's result reaches the list.
        back(stores);
        back(replace);
        assertTrue(shown(row(main, "Store C", "Original store: Store A")).contains("New"));
        // The old plan stays in the list, now with the replaced icon.
        assertEquals(R.mipmap.plan_status_replace, statusIcon(row(main, "Store A", "Shelf check")));
    }

    @Test
    public void replacesWithANewStoreOnceItsRequiredFieldsAreThere() throws Exception {
        Activity main = planList();
        Activity replace = reasonAndPhoto(main, "Replace", "Store moved", "Moved next door", "Store B");
        pick("Add a new store");
        final Activity add = open(replace);
        assertTrue(shown(add.getWindow().getDecorView()).containsAll(Arrays.asList("Add store", "Shelf check", "Week 1")));
        // Week 1 needs the store's name only.
        click(add, R.id.plan_add_confirm);
        assertEquals(Arrays.asList("Please enter Store name", "OK"), dialog());
        pick("OK");
        type(add, R.id.add_store_name, "Store Z");
        type(add, R.id.add_store_address, "9 New Rd");
        click(add, R.id.plan_add_confirm);
        until(add::isFinishing);
        JsonObject info = server.plan(2).getAsJsonObject("replace");
        assertEquals(-2, server.plan(2).get("state").getAsInt());
        JsonObject fresh = server.plan(info.get("newPlanId").getAsInt());
        // The new plan uses the store the replace record names, in the old plan's period.
        assertEquals(info.get("storeId"), fresh.get("storeId"));
        assertEquals(100, fresh.get("periodId").getAsInt());

        back(add);
        back(replace);
        assertNotNull(row(main, "Store Z", "9 New Rd", "Original store: Store B"));
        assertEquals(R.mipmap.plan_status_replace, statusIcon(row(main, "Store B")));
    }
}
