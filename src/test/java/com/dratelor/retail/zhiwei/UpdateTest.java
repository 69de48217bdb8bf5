/*
 * Tests the About screen's update check under Robolectric, through helpers and a local server
 * inherited from AppRun. check() opens About from the user centre and taps the update check.
 * dialog() then waits for the UpdateDialog, finds the DownloadService intent it started, and runs
 * that service by hand. The tests cover three cases: a successful download that offers an install,
 * a download that fails because the server is stopped and then offers a retry, and an installed
 * version that is already current, so no dialog appears.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.AboutActivity;
import com.dratelor.retail.zhiwei.ui.service.DownloadService;
import com.dratelor.retail.zhiwei.view.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

/** About, the version check, and the APK download through DownloadService. */
public class UpdateTest extends AppRun {
    /**
     * Set by check(). The first test reads its version text from it.
     */
    private Activity about;
    /**
     * The DownloadService intent captured by dialog(). Its apkUrl extra gives the name of the
     * downloaded file.
     */
    private Intent download;

    /** Opens About from the user centre and checks for an update. */
    private void check() throws Exception {
        Activity centre = userCentre();
        click(centre, R.id.mine_about);
        about = next(centre);
        assertTrue(about instanceof AboutActivity);
        click(about, R.id.check_update);
    }

    /** Waits for the update dialog and runs the DownloadService it started. */
    private UpdateDialog dialog(Runnable beforeDownload) throws Exception {
        // Polls until the newest dialog is the update dialog, since the check answers
        // asynchronously.
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // getNextStartedService pops started services in order, so any service started before the
        // download is skipped until DownloadService's intent is reached.
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(DownloadService.class.getName()));
        // The hook runs before the download. failedDownloadOffersARetry stops the server here so
        // that the download fails.
        beforeDownload.run();
        // Robolectric only records started services and does not run them, so the controller
        // creates the service and delivers the intent itself.
        Robolectric.buildIntentService(DownloadService.class, download).create().startCommand(0, 1);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(UpdateDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionDownloadsAndOffersTheInstall() throws Exception {
        check();
        assertEquals("Version V2.3.0_488 \nServer: " + Session.getServerName(""), ((TextView) about.findViewById(R.id.versionCode)).getText().toString());
        UpdateDialog dialog = dialog(() -> { });
        until(() -> app.getString(R.string.install).equals(text(dialog, R.id.update_now)));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        assertEquals(app.getString(R.string.download_complete), text(dialog, R.id.title));
        dialog.findViewById(R.id.update_now).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String name = download.getStringExtra("apkUrl").replaceFirst(".*/", "");
        // The install goes through the FileProvider authority packageName + ".fileprovider". Its
        // cache/apk path points at the external cache file read below.
        assertEquals("content://" + app.getPackageName() + ".fileprovider/cache/apk/" + name, install.getData().toString());
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(app.getExternalCacheDir(), "apk/" + name)))) {
            assertEquals("AndroidManifest.txt", apk.getNextEntry().getName());
            // The "\A" delimiter makes Scanner read the rest of the entry as one token. The served
            // package declares versionCode 25, the code that the last test installs to make it
            // current.
            assertTrue(new Scanner(apk, "UTF-8").useDelimiter("\\A").next().contains("versionCode=25"));
        }
        // Tapping install also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadOffersARetry() throws Exception {
        check();
        UpdateDialog dialog = dialog(server::stop);
        until(() -> app.getString(R.string.download_fail).equals(text(dialog, R.id.title)));
        Button retry = dialog.findViewById(R.id.update_now);
        assertTrue(retry.isEnabled());
        assertEquals(app.getString(R.string.update_now), retry.getText().toString());
        retry.performClick();
        assertFalse(retry.isEnabled());
        // Once pressed, the button stays disabled and shows the downloading text until the new
        // download finishes.
        assertEquals(app.getString(R.string.download_ing), retry.getText().toString());
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void noNewerVersionShowsAlreadyLatest() throws Exception {
        // Raises the installed versionCode to 25 before the check, so the server's version is not
        // newer and only a toast is expected.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 25;
        check();
        until(() -> app.getString(R.string.already_now).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }
}
