/* Stand-in for the Baidu location SDK's LocationClient (not served): hands on to
 * android.location.LocationManager and, on the main thread, gives every listener a new BDLocation
 * each scan span, in GCJ-02 when the option asks for "gcj02", with the address from Geocoder. */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.dratelor.retail.zhiwei.utils.GPSConverterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Location latest;
    private volatile Address address;
    private boolean started, requested;

    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location location) { setLatest(location); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean granted = granted();
            if (granted && !requested) {
                requested = true;
                for (String provider : providers())
                    manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                setLatest(lastKnown());
            }
            for (BDLocationListener listener : listeners) {
                if (!granted) {
                    BDLocation failure = new BDLocation();
                    failure.locType = BDLocation.TypeCriteriaException;
                    listener.onReceiveLocation(failure);
                } else if (latest != null) {
                    listener.onReceiveLocation(convert(latest));
                }
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }
    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
        if (requested) manager.removeUpdates(updates);
        requested = false;
    }

    public BDLocation getLastKnownLocation() {
        Location last = lastKnown();
        return last == null ? null : convert(last);
    }

    private boolean granted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>(manager.getAllProviders());
        providers.retainAll(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
        return providers;
    }

    private Location lastKnown() {
        Location newest = null;
        if (!granted()) return null;
        for (String provider : providers()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    private void setLatest(final Location location) {
        if (location == null) return;
        latest = location;
        if (!option.isNeedAddress || !Geocoder.isPresent()) return;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1, list -> {
                if (!list.isEmpty()) address = list.get(0);
            });
        } else {
            new Thread(() -> {
                try {
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) address = list.get(0);
                } catch (Exception e) {
                    // no address: the fix goes out without one
                }
            }).start();
        }
    }

    private BDLocation convert(Location location) {
        BDLocation result = new BDLocation();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        // Only "gcj02" is converted here; any other coorType, such as "bd09ll", leaves the raw
        // WGS-84 values, where the Baidu SDK would return its own BD-09 coordinates.
        if ("gcj02".equalsIgnoreCase(option.coorType)) wgsToGcj(result);
        Address found = address;
        // The address comes from a Geocoder lookup that finishes after the fix is stored and stays
        // until the next lookup replaces it. A fix can therefore carry no address or the address
        // of an earlier position, unlike the Baidu SDK, which returns the address resolved for
        // that fix.
        if (option.isNeedAddress && found != null) {
            result.addrStr = found.getAddressLine(0);
            result.streetNumber = found.getSubThoroughfare();
            result.street = found.getThoroughfare();
            result.district = found.getSubLocality();
            result.city = found.getLocality();
        }
        return result;
    }

    /** WGS-84 to GCJ-02 by the app's own formula; points outside mainland China stay as they are. */
    private static void wgsToGcj(BDLocation location) {
        double[] gcj = GPSConverterUtils.gps84_To_Gcj02(location.latitude, location.longitude);
        location.latitude = gcj[0];
        location.longitude = gcj[1];
    }
}
