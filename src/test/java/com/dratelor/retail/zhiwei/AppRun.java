package com.dratelor.retail.zhiwei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.dbcache.RealmConfig;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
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
    public void stopHost() {
        AutoUploadService service = MainApplication.app == null ? null : MainApplication.app.mAutoUploadService;
        if (service != null) {
            service.onDestroy();
        }
        MainApplication.app = null;
        ApplicationLifecycle.foregroundCount = 0;
        Realm realm = Realm.getInstance(RealmConfig.getConfig());
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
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

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity the given one started last, if any. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the main looper until the condition holds (callbacks come from OkHttp's threads). */
    protected void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in 10 s");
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
