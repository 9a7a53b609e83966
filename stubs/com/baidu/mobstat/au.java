// Stand-in for the Baidu statistics SDK (com.baidu.mobstat): its logger, under the SDK's short name.
package com.baidu.mobstat;

import android.util.Log;

public final class au {
    private au() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
