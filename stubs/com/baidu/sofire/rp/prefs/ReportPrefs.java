// Stand-in for the Baidu security report SDK (com.baidu.sofire): its preferences.
package com.baidu.sofire.rp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportPrefs {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public ReportPrefs(Context context) {
        prefs = context.getSharedPreferences("sofire_rp", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
