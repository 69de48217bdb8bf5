/*
 * Logs in, picks out the LocationService start that login requested, and builds and starts that
 * service by hand. It then feeds one GPS fix through the shadow LocationManager. The fix must
 * reach three places: the service's static mBDLocation, the static coordinate fields of
 * TakePictureService, and the plan list row for Store A, which comes to show the distance "1M".
 * The service is destroyed at the end.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratelor.retail.request.TakePictureService;
import com.dratelor.retail.zhiwei.ui.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** LocationService hands fixes from the location stand-in to the plan list (EventBus) and to the SDK's coordinates. */
public class LocationTest extends AppRun {
    @Test
    public void aFixReachesThePlanListAndTheSdk() throws Exception {
        final Activity main = login("u1", "p1");
        Intent intent;
        // Skips every other started service until the one aimed at LocationService; this relies on
        // login having started it.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(LocationService.class.getName()));
        // Robolectric does not run a started service on its own, so the test runs onCreate and
        // onStartCommand itself, with the intent the app sent.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        // One second of main-looper time is not enough: mBDLocation is still null, so the fix is
        // handed on by a delayed main-thread message that lands within the second second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(LocationService.mBDLocation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(31.2, LocationService.mBDLocation.getLatitude(), 1e-5);
        assertEquals(121.4, LocationService.mBDLocation.getLongitude(), 1e-5);
        // TakePictureService keeps its coordinates in static fields, read here by reflection
        // through sdk.
        assertEquals(31.2, sdk("latitude"), 1e-5);
        assertEquals(121.4, sdk("longitude"), 1e-5);
        // The plan list updates on its own schedule, so this polls; the check is false until a
        // Store A row is laid out with its distance visible.
        until(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.plan_list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = list.getChildAt(i).findViewById(R.id.scene_name_item);
                    TextView distance = list.getChildAt(i).findViewById(R.id.access_distance_item);
                    if (name != null && name.getText().toString().equals("Store A") && distance.getVisibility() == View.VISIBLE) {
                        return distance.getText().toString().equals("1M");
                    }
                }
                return false;
            }
        });
        service.destroy();
    }

    /**
     * Passes a null receiver, which works only because the field is static; setAccessible lets it
     * read the field whatever its access.
     */
    private static double sdk(String name) throws Exception {
        Field field = TakePictureService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(null);
    }
}
