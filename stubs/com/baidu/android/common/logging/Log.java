// Stand-in for the Baidu common library (com.baidu.android.common): its logger, on Android's.
package com.baidu.android.common.logging;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
