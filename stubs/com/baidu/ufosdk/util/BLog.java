// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): its logger.
package com.baidu.ufosdk.util;

import android.util.Log;

public final class BLog {
    private BLog() {
    }

    public static void w(String msg) {
        Log.w("UfoSDK", msg);
    }
}
