// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): guards against a double tap.
package com.baidu.ufosdk.util;

import android.os.SystemClock;

public final class ClickUtils {
    private static long lastClick;

    private ClickUtils() {
    }

    /** True when this tap comes within 500 ms of the one before. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
