/*
 * Checks connectivity by walking every network the ConnectivityManager knows about.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * True when any Wi-Fi or mobile network is connected, checked network by network as
     * NetWorkBroadcastReceiver does.
     */
    public static boolean isNetworkAvailable2(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true on the first connected Wi-Fi or mobile network. Other types such as
        // Ethernet or VPN don't count, and with no networks the loop never runs and the result is
        // false.
        for (Network network : manager.getAllNetworks()) {
            NetworkInfo info = manager.getNetworkInfo(network);
            if (info != null && info.isConnected()
                    && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE)) {
                return true;
            }
        }
        return false;
    }
}
