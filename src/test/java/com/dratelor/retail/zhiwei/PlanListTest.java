package com.dratelor.retail.zhiwei;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/** The plan list (server's plans, stored locally; status tabs, search, project, refresh, offline). */
@Config(qualifiers = "h2400dp")  // tall enough to lay out every card of the list
public class PlanListTest extends AppRun {
    static final List<String> ALL = asList("Store A", "Store B", "Store C", "Store D", "Store E", "Store D", "Store C", "Store A");
    Activity main;

    /** The plan list after login, once the first server load has been shown. */
    void planList() throws Exception {
        main = login("u1", "p1");
        waitForList();
    }

    @Test
    public void showsFiltersAndSearchesTheServersPlans() throws Exception {
        planList();
        assertEquals(ALL, shown());
        assertEquals(8, RealmPlan.getInstance().queryPlanByAll().size());

        // The status tabs: not started (0); in progress (1, 2, 98); finished or closed (99, -1, -2, -3).
        tap(main, R.id.layout_filter_tag, "Not started");
        assertEquals(asList("Store A", "Store C"), shown());
        tap(main, R.id.layout_filter_tag, "In progress");
        assertEquals(asList("Store B", "Store E", "Store A"), shown());
        tap(main, R.id.layout_filter_tag, "Finished");
        assertEquals(asList("Store C", "Store D", "Store D"), shown());
        tap(main, R.id.layout_filter_tag, "All");
        assertEquals(ALL, shown());

        // The search box matches name, address or number, ignoring case.
        click(main, R.id.window_opera_search);
        type(main, R.id.search_edit_content, "market");
        assertEquals(asList("Store E"), shown());
        type(main, R.id.search_edit_content, "n004");
        assertEquals(asList("Store D", "Store D"), shown());
        type(main, R.id.search_edit_content, "store a");
        assertEquals(asList("Store A", "Store A"), shown());

        // The project chooser offers the projects of the listed plans and narrows the search to one.
        click(main, R.id.search_types);
        assertEquals(asList("TextView: Project", "TextView: All projects", "TextView: Shelf check", "TextView: Promotion audit",
                "TextView: Cancel"), texts(sheet()));
        choose("Promotion audit");
        assertEquals(asList("Store A"), shown());
        type(main, R.id.search_edit_content, "");
        assertEquals(asList("Store E", "Store A"), shown());

        // Cancelling the search shows every plan again.
        click(main, R.id.search_cancel_action);
        assertEquals(ALL, shown());
    }

    @Test
    public void pullToRefreshReloadsAndKeepsTheLocalStates() throws Exception {
        planList();
        // Local states the server doesn't have yet: plan 1 (server 0) started, plan 2 (server 1) finished,
        // plan 7 (server 0) cancelled. The server's own state wins for a closed plan (4: -1) and a
        // finished one (5: 2).
        RealmPlan.getInstance().updatePlanStatus(1, 1);
        RealmPlan.getInstance().updatePlanStatus(2, 2);
        RealmPlan.getInstance().updatePlanStatus(7, -1);
        RealmPlan.getInstance().updatePlanStatus(4, 1);
        RealmPlan.getInstance().updatePlanStatus(5, 98);
        pull();
        assertEquals("1:1 2:2 3:99 4:-1 5:2 6:-2 7:-1 8:98", states());
        tap(main, R.id.layout_filter_tag, "In progress");
        assertEquals(asList("Store A", "Store B", "Store E", "Store A"), shown());
    }

    @Test
    public void offlineTheStoredPlansShow() throws Exception {
        planList();
        server.stop();
        // The next start: the stored user goes straight to the plan list, whose load now fails.
        main = next(launch());
        waitForList();
        assertEquals(ALL, shown());
    }

    @Test
    public void addsAPlan() throws Exception {
        planList();
        click(main, R.id.window_opera_icon);
        Activity add = next(main);
        click(add, R.id.add_store_project);
        choose("Promotion audit");
        assertEquals("Month 1", text(add, R.id.add_store_period));
        type(add, R.id.add_store_name, "Store G");
        type(add, R.id.add_store_address, "7 New Rd");
        type(add, R.id.add_store_number, "N007");
        click(add, R.id.add_store_type);
        choose("Kiosk");
        click(add, R.id.plan_add_confirm);
        until(() -> add.isFinishing());
        back(main, add);

        // The list shows the new plan first, marked new; the server and the local store hold it.
        assertEquals(asList("New", "N007", "Store G", "7 New Rd", "Promotion audit"),
                texts(((ViewGroup) main.findViewById(R.id.plan_list)).getChildAt(0)).subList(0, 5).stream()
                        .map(line -> line.substring(line.indexOf(": ") + 2)).collect(Collectors.toList()));
        Plan plan = RealmPlan.getInstance().queryPlanByAll().get(0);
        JsonObject onServer = server.plan(plan.getPlanId()), store = server.store(onServer.get("storeId").getAsInt());
        assertEquals("1 20 200 0", onServer.get("userId").getAsString() + " " + onServer.get("projectId") + " "
                + onServer.get("periodId") + " " + onServer.get("state"));
        assertEquals("Store G 7 New Rd N007 3", store.get("name").getAsString() + " " + store.get("address").getAsString()
                + " " + store.get("number").getAsString() + " " + store.get("storeTypeId"));
        assertEquals(9, RealmPlan.getInstance().queryPlanByAll().size());
    }

    @Test
    public void theFieldsThePeriodRequiresAreChecked() throws Exception {
        planList();
        click(main, R.id.window_opera_icon);
        Activity add = next(main);
        // Week 1 (the first period of the first project) needs a name only: the required fields carry a "*".
        assertEquals("Shelf check Week 1 *Store name Store number Store type Store address", marks(add));
        View arrow = add.findViewById(R.id.add_store_more_period);  // its click comes from a finger's up, not performClick
        long t = SystemClock.uptimeMillis();
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        choose("Week 2");
        assertEquals("Shelf check Week 2 *Store name *Store number *Store type *Store address", marks(add));

        // The first empty required field shows its hint, in the form's check order.
        assertEquals("Please enter Store name", hint(add));
        type(add, R.id.add_store_name, "Store G");
        assertEquals("Please enter Store address", hint(add));
        type(add, R.id.add_store_address, "7 New Rd");
        assertEquals("Please enter Store number", hint(add));
        type(add, R.id.add_store_number, "N007");
        assertEquals("Please select Store type", hint(add));
        assertFalse(add.isFinishing());
        assertNull(server.plan(10));
    }

    @Test
    public void aProjectWithoutPeriodsOffersNoPeriod() throws Exception {
        planList();
        UserConfig config = Session.getUserConfig();
        Field periods = Project.class.getDeclaredField("periods");
        periods.setAccessible(true);
        periods.set(config.getProjects().get(1), null);
        Session.setUserConfig(config);
        click(main, R.id.window_opera_icon);
        Activity add = next(main);
        click(add, R.id.add_store_project);
        choose("Promotion audit");
        click(add, R.id.add_store_period);
        assertFalse(pick(sheet(), "Week 1"));  // the first project's periods are gone
        assertEquals("", text(add, R.id.add_store_period));
    }

    /** The chosen project and period, and the field titles. */
    static String marks(Activity add) {
        return text(add, R.id.add_store_project) + " " + text(add, R.id.add_store_period) + " " + text(add, R.id.add_store_name_title) + " "
                + text(add, R.id.add_store_number_title) + " " + text(add, R.id.add_store_type_title) + " " + text(add, R.id.add_store_address_title);
    }

    /** Confirms the form and returns the hint it shows (closing it). */
    String hint(Activity add) {
        click(add, R.id.plan_add_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.message);
        dialog.dismiss();
        return message;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The stored plans as "id:state", by id. */
    static String states() {
        Map<Integer, Integer> states = new TreeMap<>();
        for (Plan plan : RealmPlan.getInstance().queryPlanByAll()) states.put(plan.getPlanId(), plan.getState());
        return states.toString().replaceAll("[{}]", "").replace("=", ":").replace(",", "");
    }

    /** Pulls the list down as a person does. Robolectric draws no frames, so the spinner's own end-of-animation
     * listener is called by hand; then the reload is waited for. */
    void pull() throws Exception {
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout_plan);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int y = 60; y <= 1000; y += 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 1000, 0));
        assertTrue(refresh.isRefreshing());
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinner.setAccessible(true);
        ((Animation.AnimationListener) spinner.get(refresh)).onAnimationEnd(null);
        waitForList();
    }

    void waitForList() throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout_plan)).isRefreshing();
            }
        });
    }

    /** The store names on the cards the list shows, top to bottom. */
    List<String> shown() {
        idle();
        List<String> names = new ArrayList<>();
        ViewGroup list = main.findViewById(R.id.plan_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.scene_name_item);
            if (name != null && name.isShown()) names.add(name.getText().toString());
        }
        return names;
    }

    /** Picks an item of the action sheet that shows. */
    void choose(String item) {
        assertTrue(item, pick(sheet(), item));
        idle();
    }

    static boolean pick(View v, String item) {
        if (v instanceof TextView && item.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (pick(((ViewGroup) v).getChildAt(i), item)) return true;
        return false;
    }
}
