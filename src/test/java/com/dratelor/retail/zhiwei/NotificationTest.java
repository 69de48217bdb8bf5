/*
 * Logs in, pauses and stops every open activity through Instrumentation to send the app to the
 * background, then restarts, starts and resumes the main screen. It waits for the status hint to
 * become visible and checks it shows the server's notice text.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** When the app comes back to the foreground, the server's current notice shows in the plan list's status hint. */
public class NotificationTest extends AppRun {
    @Test
    public void showsTheNoticeOnComingToTheForeground() throws Exception {
        Activity main = login("u1", "p1");
        final TextView hint = (TextView) main.findViewById(R.id.status_hint);
        // Hidden before the background round trip, so a visible hint later can only come from the
        // return to the foreground.
        assertEquals(View.GONE, hint.getVisibility());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Iterates over a copy, so the loop does not depend on any change the callbacks make to
        // the app's activity list.
        for (Activity open : new ArrayList<>(MainApplication.getInstance().activities)) {
            instrumentation.callActivityOnPause(open);
            instrumentation.callActivityOnStop(open);
        }
        // Only the main screen comes back; the hint may appear later than resume, hence the poll.
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return hint.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Server maintenance on Sunday 02:00-04:00", hint.getText().toString());
    }
}
