/*
 * Logs out from the user centre, confirms the dialog, and waits for the next activity start. It
 * checks that the centre finishes, the session user and every stored plan are gone, and that the
 * login screen started by that intent stays on its form instead of forwarding.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.LoginActivity;
import com.dratelor.retail.zhiwei.ui.v2.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Log out: plan list "Me" → user centre → log out → confirm → user and plans cleared, back at the login form. */
public class LogoutTest extends AppRun {
    @Test
    public void logsOutFromTheUserCentre() throws Exception {
        final Activity centre = userCentre();
        assertTrue(centre instanceof UserCenterActivity);
        // Waits until plans are stored, so the later empty check proves logout cleared them, not
        // that they never loaded.
        until(() -> !RealmPlan.getInstance().queryPlanByAll().isEmpty());
        click(centre, R.id.mine_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame).performClick();
        final Intent[] started = new Intent[1];
        // The start comes after the logout work, so this polls; the one-slot array carries the
        // intent out of the anonymous class.
        until(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(centre).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertTrue(centre.isFinishing());
        assertNull(Session.getUserInfo());
        assertTrue(RealmPlan.getInstance().queryPlanByAll().isEmpty());
        // Starting the captured intent by hand checks that, with no user left, the login screen
        // starts nothing and shows its submit button.
        Activity login = start(started[0]);
        assertTrue(login instanceof LoginActivity);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login_submit).isShown());
    }
}
