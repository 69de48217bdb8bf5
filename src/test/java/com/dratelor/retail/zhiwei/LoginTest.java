/*
 * Drives LoginActivity through the AppRun helpers against the test server, covering three cases. A
 * full login ends on the plan list with the user's session stored. Bad input or a stopped server
 * shows a hint and starts nothing. A stored user is forwarded at once. submit fills both fields,
 * taps submit, polls for a showing dialog with the expected message, then closes it so the next
 * case starts with no dialog open.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.v2.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Log in, and the auto-login of a stored user (LoginActivity → address lookup → login → user config → plan list). */
public class LoginTest extends AppRun {
    @Test
    public void logsInAndOpensThePlanList() throws Exception {
        // login returns the activity at the end of the whole chain; its title and subtitle come
        // from the user config.
        Activity main = login("u1", "p1");
        assertTrue(main instanceof MainTabActivity);
        assertEquals("Hello, User One", ((TextView) main.findViewById(R.id.window_title)).getText().toString());
        assertEquals("Client One", ((TextView) main.findViewById(R.id.window_sub_title)).getText().toString());
        assertEquals("P1", Session.getUserInfo().getPartnerId());
        // The server URL found by the address lookup is the test server's own, and the token must
        // be non-empty.
        assertEquals(server.url(), Session.getBizManServerUrl(""));
        assertFalse(Session.getSessionToken().isEmpty());
    }

    @Test
    public void anEmptyFieldAnUnknownUserAWrongPasswordOrNoServerShowsItsHintAndStaysOnTheForm() throws Exception {
        Activity login = launch();
        // The empty username is caught before the password. The unknown user and the wrong
        // password give the same login_fail text. The server is stopped only for the last case,
        // since every later submit would otherwise fail with network_error.
        submit(login, "", "", R.string.error_username);
        submit(login, "u1", "", R.string.error_password);
        submit(login, "nobody", "p1", R.string.login_fail);
        submit(login, "u1", "wrong", R.string.login_fail);
        server.stop();
        submit(login, "u1", "p1", R.string.network_error);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(Session.getUserInfo());
    }

    @Test
    public void aStoredUserOpensThePlanListAtOnce() throws Exception {
        // The first login stores the user; launching the login screen again must forward to
        // MainTabActivity and finish itself.
        login("u1", "p1");
        Activity again = launch();
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Submits the form and waits for the hint dialog with the given message, then closes it. */
    private void submit(Activity login, String user, String password, int message) throws Exception {
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_submit);
        // The expected text is resolved once, before polling. A dialog with another message keeps
        // the poll going.
        final String expected = app.getString(message);
        until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The isShowing check skips a closed dialog left from an earlier submit, which
                // would otherwise still be the latest dialog.
                TextView shown = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.message);
                return shown != null && expected.equals(shown.getText().toString());
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame).performClick();
    }
}
