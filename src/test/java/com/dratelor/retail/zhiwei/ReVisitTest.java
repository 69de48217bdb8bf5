package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.dratelor.retail.zhiwei.dbcache.RealmPlan;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Visit a finished, cancelled or replaced plan again. The seed's plans end at 9, so new ones are 10, 11, … */
public class ReVisitTest extends PlanMenuRun {
    @Test
    public void overwritesAFinishedVisit() throws Exception {
        Activity main = planList();
        menu(main, "Revisit", R.mipmap.plan_status_done, "Store C");
        assertEquals(Arrays.asList("Overwrite the previous visit? Choose No to start a new visit.", "No", "Yes"), dialog());
        pick("Yes");
        until(() -> server.plan(10) != null && RealmPlan.getInstance().queryPlanById(10) != null);
        assertEquals(-3, server.plan(3).get("state").getAsInt());
        assertEquals(3, server.plan(10).get("sourcePlanId").getAsInt());
        assertNotNull(row(main, R.mipmap.plan_status_overwrote, "Store C"));
        // The new plan heads the list, a new visit of the same store (not plan 7, the replacement of Store D).
        List<String> fresh = shown(row(main, "New", "Store C", "Replace"));
        assertFalse(fresh.contains("Original store: Store D"));
    }

    @Test
    public void startsANewVisitOfAReplacedOrCancelledPlan() throws Exception {
        Activity main = planList();
        // A replaced plan offers only a new visit.
        menu(main, "Revisit", R.mipmap.plan_status_replace, "Store D");
        assertEquals(Arrays.asList("This plan was replaced. Start a new visit?", "Start a new visit"), dialog());
        pick("Start a new visit");
        until(() -> RealmPlan.getInstance().queryPlanById(10) != null);
        // A cancelled one offers both; "No" is a new visit.
        menu(main, "Revisit", R.mipmap.plan_status_cancel, "Store D");
        assertEquals(Arrays.asList("Overwrite the previous visit? Choose No to start a new visit.", "No", "Yes"), dialog());
        pick("No");
        until(() -> RealmPlan.getInstance().queryPlanById(11) != null);
        assertEquals(6, server.plan(10).get("sourcePlanId").getAsInt());
        assertEquals(4, server.plan(11).get("sourcePlanId").getAsInt());
        assertEquals(-2, server.plan(6).get("state").getAsInt());
        assertEquals(-1, server.plan(4).get("state").getAsInt());
        // The new plans show in the list.
        assertNotNull(row(main, "New", "Store D", "Replace"));
    }
}
