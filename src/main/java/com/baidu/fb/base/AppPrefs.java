package com.baidu.fb.base;

import android.content.Context;

/**
 * Flags the app keeps in its own preferences file.
 */
public final class AppPrefs {

    private AppPrefs() {
    }

    /**
     * 记录是否有待执行的上报轮询
     */
    public static void setPollFlag(Context context, boolean pending) {
        context.getSharedPreferences("preference_app", Context.MODE_PRIVATE).edit()
                .putBoolean("poll_flag", pending).commit();
    }
}
