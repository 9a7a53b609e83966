// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the device's model and system version.
package com.baidu.ufosdk.collector;

import android.os.Build;

public final class DeviceCollector {
    private DeviceCollector() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getrom() {
        return Build.VERSION.RELEASE;
    }
}
