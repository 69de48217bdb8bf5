package com.dratelor.retail.zhiwei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the plan-list jobs share: the list's swipe menu, and the camera app and platform parts a run plays. */
public abstract class PlanMenuRun extends AppRun {
    private final Map<Activity, Intent> openedBy = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();

    /** u1's plan list once it shows the server's plans. */
    protected Activity planList() throws Exception {
        final Activity main = login("u1", "p1");
        until(() -> ((RecyclerView) main.findViewById(R.id.plan_list)).getChildCount() > 1);
        return main;
    }

    /** The list row showing all these texts, scrolled fully into view. */
    protected View row(Activity main, String... shown) {
        return row(main, 0, shown);
    }

    /** The same, with this status icon (0: any). */
    protected View row(Activity main, int icon, String... shown) {
        RecyclerView list = main.findViewById(R.id.plan_list);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.getTop() >= 0 && row.getBottom() <= list.getHeight() && shown(row).containsAll(Arrays.asList(shown))
                        && (icon == 0 || statusIcon(row) == icon)) return row;
            }
        }
        return null;
    }

    protected void menu(Activity main, String item, String... shown) {
        menu(main, item, 0, shown);
    }

    /** Swipes the row open as a finger does and taps the menu item. */
    protected void menu(Activity main, String item, int icon, String... shown) {
        View row = row(main, icon, shown);
        RecyclerView list = (RecyclerView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * x / 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 0, y, 0));
        idle();
        if (!tap(row, item)) throw new AssertionError("no menu item " + item);
        frames(main);
    }

    /** A second of frames: the menu slides closed only while drawn (computeScroll); Robolectric draws nothing itself. */
    protected void frames(Activity screen) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Opens the screen the given one started for a result; the caller pauses meanwhile. */
    protected Activity open(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        Activity screen = start(started.intent);
        openedBy.put(screen, started.intent);
        callers.put(screen, from);
        return screen;
    }

    /** The finished screen's result reaches its caller, which then resumes. */
    protected Activity back(Activity screen) {
        Activity caller = callers.get(screen);
        shadowOf(caller).receiveResult(openedBy.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        idle();
        return caller;
    }

    /** Plays the camera app: taps the add tile, writes a small JPEG where the capture asks, returns RESULT_OK. */
    protected void photo(final Activity screen) throws Exception {
        final RecyclerView pictures = screen.findViewById(R.id.plan_cancel_pictures);
        final int before = pictures.getAdapter().getItemCount();
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View tile = pictures.getChildAt(i).findViewById(R.id.image_wait_camera);
            if (tile.getVisibility() == View.VISIBLE) tile.performClick();
        }
        camera(screen, true);
        until(() -> pictures.getAdapter().getItemCount() > before);
    }

    /** Cancels the plan of the row for "Store closed" with one photo and a remark; returns the cancel screen, done. */
    protected Activity cancel(Activity main, String... row) throws Exception {
        Activity cancel = reasonAndPhoto(main, "Cancel", "Store closed", "Shut for good", row);
        until(cancel::isFinishing);
        return cancel;
    }

    /** Opens the row's cancel or replace screen, picks the reason, takes a photo, types the remark and confirms. */
    protected Activity reasonAndPhoto(Activity main, String item, String reason, String remark, String... row) throws Exception {
        menu(main, item, row);
        Activity screen = open(main);
        click(screen, R.id.plan_cancel_select);
        pick(reason);
        photo(screen);
        type(screen, R.id.plan_cancel_reason_remark, remark);
        click(screen, R.id.plan_cancel_confirm);
        return screen;
    }

    /** Picks the item of the dialog or sheet shown last. */
    protected void pick(String item) {
        if (!tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item)) throw new AssertionError("no item " + item);
        idle();
    }

    /** The texts of the dialog shown last, if it is still showing. */
    protected static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : shown(dialog.getWindow().getDecorView());
    }

    /** Taps the view showing this text, or its nearest clickable parent. */
    protected static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The platform hands the starts of the upload service the app asked for to the running (bound) service. */
    protected void deliverServiceStarts() {
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent().getClassName().equals(AutoUploadService.class.getName())) MainApplication.app.mAutoUploadService.onStartCommand(start, 0, 1);
        }
    }

    /** Waits until every cached request has left the local queue. */
    protected void untilQueueEmpty() throws Exception {
        until(() -> RealmCacheRequest.getInstance().getCacheRequestByAll().isEmpty());
    }

    /** The status icon of a list row, 0 for none. */
    protected static int statusIcon(View row) {
        Drawable icon = ((ImageView) row.findViewById(R.id.store_opera)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /** The texts shown in a view, without their view types. */
    protected static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        for (String line : texts(view)) out.add(line.substring(line.indexOf(": ") + 2));
        return out;
    }
}
