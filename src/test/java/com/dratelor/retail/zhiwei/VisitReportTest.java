/*
 * Tests the visit report of the finished plan 3. report() logs in, waits for the plan list, forces
 * every network's status online or offline, and then opens Store C from the Finished tab. Online,
 * the report's WebView loads a URL built from the plan, language, partner, session token and
 * version, and its share icon copies that URL. Offline, nothing is loaded, and a failure dialog
 * closes the screen.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.PlanSummaryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The visit report of a finished plan, opened from the plan list; its page on the server; share. */
public class VisitReportTest extends AppRun {
    private Activity report(boolean online) throws Exception {
        final Activity main = login("u1", "p1");
        // More than one item means at least one plan besides the footer has loaded.
        until(() -> ((RecyclerView) main.findViewById(R.id.plan_list)).getAdapter().getItemCount() > 1);  // plans and the footer
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is set, so any connectivity check the report makes sees the chosen state.
        for (Network network : manager.getAllNetworks()) {
            shadowOf(manager.getNetworkInfo(network)).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        tap(main, R.id.layout_filter_tag, "Finished");
        tap(main, R.id.plan_list, "Store C");  // plan 3, state 99
        return next(main);
    }

    @Test
    public void showsTheFinishedPlansReportAndCopiesItsLink() throws Exception {
        Activity report = report(true);
        assertTrue(report instanceof PlanSummaryActivity);
        String url = shadowOf((WebView) report.findViewById(R.id.result_webview)).getLastLoadedUrl();
        // The session token is part of the URL, so the copied link is tied to this login.
        assertEquals(server.url() + "report/?planId=3&language=en&partnerId=P1&token=" + Session.getSessionToken() + "&version=v2.0.0", url);
        String page = page(report);
        // The page text is passed as the failure message, so a mismatch shows what was served.
        assertTrue(page, page.contains("<h1>Store C</h1>") && page.contains("<th>State</th><td>Done</td>"));

        click(report, R.id.window_opera_icon);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text equals the loaded URL exactly.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("AppCompatTextView: Link copied"));
    }

    @Test
    public void offlineTheReportShowsTheFailureAndCloses() throws Exception {
        Activity report = report(false);
        // Offline, the WebView never receives a URL.
        assertNull(shadowOf((WebView) report.findViewById(R.id.result_webview)).getLastLoadedUrl());
        assertTrue(texts(report.findViewById(R.id.emptyView)).size() > 0);
        // Confirming the failure dialog finishes the report screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame).performClick();
        assertTrue(report.isFinishing());
    }
}
