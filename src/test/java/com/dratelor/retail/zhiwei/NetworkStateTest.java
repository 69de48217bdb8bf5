/*
 * Toggles the connection state of the existing networks and broadcasts the change. It checks the
 * user centre's status hint for each state. It also checks that a log upload due while offline is
 * held as one cached request, then sent once the network returns. logsSent waits for the server's
 * log count and an empty request cache together.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.Session;

import org.junit.Test;

import java.util.List;

/** Losing and regaining the connection shows the hints and wakes the uploads held back meanwhile. */
public class NetworkStateTest extends AppRun {

    /**
     * Flips the state of every known network rather than removing them, then broadcasts
     * CONNECTIVITY_ACTION; idle lets the app's receiver run.
     */
    private void connected(boolean on) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        for (Network network : manager.getAllNetworks()) {
            shadowOf(manager.getNetworkInfo(network)).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Requiring an empty cache means the log was actually sent, not just counted while a copy is
     * still held.
     */
    private void logsSent(int count) throws Exception {
        until(() -> server.logs().size() == count && RealmCacheRequest.getInstance().getCacheRequestByAll().isEmpty());
    }

    @Test
    public void offlineUploadsWaitForTheNetwork() throws Exception {
        Activity centre = userCentre();
        logsSent(1);
        TextView hint = centre.findViewById(R.id.status_hint);
        // A connected broadcast while already online must not show the network_resume hint.
        connected(true);  // still online: no hint
        assertNotEquals(app.getString(R.string.network_resume), hint.getText().toString());

        connected(false);
        assertEquals(app.getString(R.string.network_error2), hint.getText().toString());
        // A last upload time of zero makes the next activity start due for an upload, so only the
        // lost network holds it back.
        Session.setLastUploadTime(0);
        click(centre, R.id.mine_about);  // an activity start rotates the log; the upload is held back
        next(centre);
        List<CacheRequest> held = RealmCacheRequest.getInstance().getCacheRequestByAll();
        assertEquals(1, held.size());
        // The held upload is one cached request whose URL is "5", and the server still has only
        // the first log.
        assertEquals("5", held.get(0).getRequestUrl());
        assertEquals(1, server.logs().size());

        // Reconnecting shows network_resume and sends the held log, which becomes the server's
        // second.
        connected(true);
        assertEquals(app.getString(R.string.network_resume), hint.getText().toString());
        logsSent(2);
    }
}
