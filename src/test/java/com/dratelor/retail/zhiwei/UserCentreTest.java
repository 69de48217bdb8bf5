/*
 * Tests four user-centre actions: changing the password, the push switch, clearing the cache and
 * sending feedback, each reached from userCentre() in AppRun. Validation is checked through the
 * latest toast or the message of the latest dialog. message() reads that message without failing
 * while no dialog is up. task() writes tasks straight into the Realm store, so cache clearing can
 * be checked against known rows.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.ChangePassActivity;
import com.dratelor.retail.zhiwei.ui.FeedBackActivity;
import com.dratelor.retail.zhiwei.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/** The user centre's own jobs: change password, the push switch, clear cache, feedback. */
public class UserCentreTest extends AppRun {

    @Test
    public void changePasswordChecksInOrderThenShowsTheWait() throws Exception {
        Activity centre = userCentre();
        click(centre, R.id.mine_change_password);
        Activity change = next(centre);
        assertTrue(change instanceof ChangePassActivity);
        // Each row gives old, new and repeated password, then the expected toast. The rows pin the
        // order of checks: an empty old password is reported first, 5 characters ("abc12") fail
        // the length check while 6 pass, and "abc123 " with a trailing space counts as different.
        Object[][] steps = {
                {"", "", "", R.string.input_old_password_hint},
                {"p1", "", "", R.string.input_new_password_hint},
                {"p1", "abc12", "", R.string.input_password_len_hint},
                {"p1", "abc123", "", R.string.input_again_password_hint},
                {"p1", "abc123", "abc12", R.string.input_password_len_hint},
                {"p1", "abc123", "abc123 ", R.string.input_password_different_hint}};
        // All three fields are retyped on every row, so an earlier row's text cannot leak into the
        // next.
        for (Object[] step : steps) {
            type(change, R.id.original_password, (String) step[0]);
            type(change, R.id.new_password, (String) step[1]);
            type(change, R.id.again_password, (String) step[2]);
            click(change, R.id.sure);
            assertEquals(app.getString((Integer) step[3]), ShadowToast.getTextOfLatestToast());
        }
        // Clears the recorded toasts so that the assertNull below sees only what the final tap
        // produced.
        ShadowToast.reset();
        // The old and new fields still hold "p1" and "abc123" from the last row. Only the repeat
        // is corrected.
        type(change, R.id.again_password, "abc123");
        click(change, R.id.sure);
        assertNull(ShadowToast.getLatestToast());
        // With no toast and a LoadingDialog showing, the input passed every check and the request
        // is under way.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushSwitchKeepsItsState() throws Exception {
        Activity centre = userCentre();
        click(centre, R.id.switch_I);
        assertTrue(centre.findViewById(R.id.switch_I).isSelected());
        assertTrue(Session.isOpenPush());
        assertTrue(start(centre.getIntent()).findViewById(R.id.switch_I).isSelected());  // reopened, it shows what is stored
        // A second tap turns the switch off and clears the stored flag.
        click(centre, R.id.switch_I);
        assertFalse(centre.findViewById(R.id.switch_I).isSelected());
        assertFalse(Session.isOpenPush());
    }

    @Test
    public void clearCacheRemovesClosedPlansDataAndKeepsTheUser() throws Exception {
        Activity centre = userCentre();
        // Plan 3 comes from the server data at login. The report tests show it as a finished plan.
        assertNotNull(RealmPlan.getInstance().queryPlanById(3));
        // The fixtures are a finished task of plan 3, an in-process task of plan 3, and a finished
        // task of plan 2. Only the first should be removed.
        task("closed", 3, Task.TaskStatus.FINISHED);
        task("pending", 3, Task.TaskStatus.PROCESS);
        task("open", 2, Task.TaskStatus.FINISHED);
        CookieManager.getInstance().setCookie(server.url(), "visit=1");
        click(centre, R.id.mine_clear_cache);
        assertEquals(app.getString(R.string.clean_cache_data), message());
        // Confirms the clear-cache dialog. idle() then lets the clearing run.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame).performClick();
        idle();
        // A TreeSet sorts the ids, so the string compared below does not depend on query order.
        Set<String> left = new TreeSet<>();
        for (Task task : RealmTask.getInstance().queryTaskByAll()) {
            left.add(task.getMobileTaskId());
        }
        assertEquals("[open, pending]", left.toString());
        assertNull(CookieManager.getInstance().getCookie(server.url()));
        // The stored user survives the clear, and the centre stays open.
        assertEquals("User One", Session.getUserInfo().getName());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void feedbackUploadsTheLog() throws Exception {
        // The log file the app writes on external storage. It is expected to be deleted once it
        // has been uploaded.
        File sent = new File(Environment.getExternalStorageDirectory(), "dratelor/" + app.getPackageName() + "/log/android_log.txt");
        Activity centre = userCentre();
        until(() -> server.logs().size() == 1 && !sent.exists());  // the log the login rotated
        click(centre, R.id.mine_feedback);
        Activity feedback = next(centre);
        assertTrue(feedback instanceof FeedBackActivity);
        click(feedback, R.id.commit);
        // An empty feedback is refused with a dialog, and nothing is uploaded.
        assertEquals(app.getString(R.string.empty_commit), message());
        type(feedback, R.id.feedbackContent, "The camera is slow");
        click(feedback, R.id.commit);
        until(() -> app.getString(R.string.feedback_success).equals(message()));
        // The second upload on the server follows the one made at login and carries the log file
        // by name.
        assertEquals(2, server.logs().size());
        assertEquals("android_log.txt", server.logs().get(1).getAsJsonObject().get("file").getAsString());
        assertFalse(sent.exists());
        // Dismissing the success dialog closes the feedback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame).performClick();
        assertTrue(feedback.isFinishing());
    }

    /**
     * Returns null when no dialog is shown or the dialog has no message view, so until() can poll
     * it before the dialog appears.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Writes a task with only an id, plan and state straight into the local store, bypassing the
     * task screens.
     */
    private static void task(String id, int planId, Task.TaskStatus state) {
        Task task = new Task();
        task.setMobileTaskId(id);
        task.setPlanId(planId);
        task.setState(state.value());
        RealmTask.getInstance().insertOrUpdateTask(task, "test");
    }
}
