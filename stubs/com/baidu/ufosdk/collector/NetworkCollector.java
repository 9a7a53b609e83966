// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the device's network, read through ConnectivityManager.
package com.baidu.ufosdk.collector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkCollector {
    private NetworkCollector() {
    }

    /** "WIFI", "MOBILE" (with the subtype), "NONE" when offline, "UNKNOWN" when it cannot be read. */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            String sub = info.getSubtypeName();
            return sub == null || sub.isEmpty() ? info.getTypeName() : info.getTypeName() + "_" + sub;
        } catch (RuntimeException e) {
            return "UNKNOWN";
        }
    }

    public static String getNetworkInfo(Context context) {
        return getNetworkType(context);
    }
}
