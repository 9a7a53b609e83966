// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): its logger.
package com.baidu.sapi2.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "sapi";

    private L() {
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
