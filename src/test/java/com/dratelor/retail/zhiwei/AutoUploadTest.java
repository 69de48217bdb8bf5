package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/** The background upload of the photos the plan jobs queue, while offline and when the network returns. */
public class AutoUploadTest extends PlanMenuRun {
    private final Map<Network, NetworkInfo> networks = new LinkedHashMap<>();
    private HttpServer again;

    @After
    public void stopAgain() {
        if (again != null) again.stop(0);
    }

    @Test
    public void keepsPhotosQueuedOfflineAndSendsThemWhenTheNetworkReturns() throws Exception {
        Activity main = planList();
        cancel(main, "Store A", "Shelf check");
        String photo = server.plan(1).getAsJsonObject("cancel").getAsJsonArray("imageIds").get(0).getAsString();

        // The network drops before the upload service gets its start: the try fails, the photo stays queued.
        network(false);
        assertTrue(shown(main.getWindow().getDecorView()).contains("The network is unavailable"));
        deliverServiceStarts();
        for (int i = 0; i < 40; i++, Thread.sleep(50)) idle();
        assertNull(server.image(photo));
        assertEquals(1, RealmCacheRequest.getInstance().getCacheRequestByAll().size());
        assertEquals(photo, RealmCacheRequest.getInstance().getCacheRequestByAll().get(0).getId());

        // The network's return wakes the upload.
        network(true);
        untilQueueEmpty();
        assertNotNull(server.image(photo));
    }

    /** The device loses or regains its networks and the server its reach (same port, same state); the platform tells the app. */
    private void network(boolean on) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            again = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), URI.create(server.url()).getPort()), 0);
            again.createContext("/", server);
            again.start();
            for (Map.Entry<Network, NetworkInfo> network : networks.entrySet()) shadowOf(manager).addNetwork(network.getKey(), network.getValue());
        } else {
            server.stop();
            for (Network network : manager.getAllNetworks()) networks.put(network, manager.getNetworkInfo(network));
            shadowOf(manager).clearAllNetworks();
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
