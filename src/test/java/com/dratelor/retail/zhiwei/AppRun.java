package com.dratelor.retail.zhiwei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.dbcache.RealmConfig;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.broadcast.NetWorkBroadcastReceiver;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.ui.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.realm.Realm;
import server.ReplacementServer;

/**
 * The host's part of every run: the replacement server on 127.0.0.1 with its seed, the setting
 * `retail.server` pointing at it, storage mounted, and the app started from its manifest by
 * Robolectric. Between runs it undoes what the sandbox keeps (statics, the in-memory store).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected ReplacementServer server;
    protected Application app;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void startHost() throws Exception {
        server = ReplacementServer.start(0, "stubs/server/seed.json");
        System.setProperty("retail.server", server.url());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopHost() throws Exception {
        AutoUploadService service = MainApplication.app == null ? null : MainApplication.app.mAutoUploadService;
        if (service != null) {
            service.onDestroy();
        }
        MainApplication.app = null;
        ApplicationLifecycle.foregroundCount = 0;
        com.dratelor.retail.zhiwei.utils.Constants.cacheChangeFinishPlanState.clear();
        LocationService.mBDLocation = null;
        MainApplication.isReopenLog = true;  // the log and network flags of the last run
        for (String flag : new String[] {"isRegister", "isNetWork", "isUploadLog"}) {
            Field field = NetWorkBroadcastReceiver.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, flag.equals("isNetWork"));
        }
        Field name = Session.class.getDeclaredField("mCurrentName");
        name.setAccessible(true);
        name.set(null, null);
        Realm realm = Realm.getInstance(RealmConfig.getConfig());
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        Field paths = FileProvider.class.getDeclaredField("sCache");  // roots of the last run's storage
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        server.stop();
    }

    /** The launcher activity, as the manifest names it. */
    protected Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    /** Logs in as the given seeded user from the launcher and opens the screen the login leads to. */
    protected Activity login(String user, String password) throws Exception {
        final Activity login = launch();
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_submit);
        final Intent[] started = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(login).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return start(started[0]);
    }

    /** Logs in as u1 and opens the user centre from "Me" on the plan list. */
    protected Activity userCentre() throws Exception {
        Activity main = login("u1", "p1");
        click(main, R.id.window_back);
        return next(main);
    }

    /** Logs in as u1, opens the given store's plan and passes its door screen with Next: the visit's task list. */
    protected Activity visit(String store) throws Exception {
        Activity main = login("u1", "p1");
        until(() -> texts(main.findViewById(R.id.plan_list)).contains("AppCompatTextView: " + store));
        tap(main, R.id.plan_list, store);
        Activity door = next(main);
        click(door, R.id.plan_door_next);
        back(main, door);
        return next(main);
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /**
     * Returns from a screen that finished itself to the one that started it, as the system does: the
     * caller pauses, the child is paused and destroyed, its result reaches the caller, which resumes.
     */
    protected void back(Activity from, Activity child) {
        controllers.get(from).pause();
        controllers.get(child).pause().stop().destroy();
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controllers.get(from).resume();
        idle();
    }

    /** Taps the shown text inside the given view (e.g. a list): the nearest enclosing view that takes clicks. */
    protected void tap(Activity activity, int id, String text) {
        tapIn(activity.findViewById(id), text);
    }

    protected void tapIn(View within, String text) {
        View found = find(within, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + texts(within));
        }
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle();
    }

    /** Swipes a row of a list from right to left, as a finger opens its swipe menu. */
    protected void swipeLeft(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = list.getWidth() - 5, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - list.getWidth(), y, 0));
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE
                || view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Answers the system camera the activity opened (through CameraUtil) as the camera app does: writes a
     * small JPEG to the file its output URI names and returns RESULT_OK, or cancels. Returns that file.
     */
    protected File camera(Activity activity, boolean take) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(activity.getExternalFilesDir("pictures"), output.getLastPathSegment());
        if (take) {
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(new int[64 * 48], 64, 48, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(activity).receiveResult(intent, take ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle();
        return file;
    }

    /** Opens the activity the given one started last, if any. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * Runs the main looper until the condition holds (callbacks come from OkHttp's threads). The
     * bound is wide for busy CI machines: only a condition that never comes fails.
     */
    protected void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in 60 s");
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The page the server serves for the URL the activity's WebView was told to load (the WebView renders nothing here). */
    protected static String page(Activity activity) throws Exception {
        android.webkit.WebView web = activity.findViewById(R.id.result_webview);
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The texts a person sees on the screen: every shown TextView's text (or its hint). */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
