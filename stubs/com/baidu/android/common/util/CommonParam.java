// Stand-in for the Baidu common library (com.baidu.android.common): the device id (CUID), the
// MD5 of the device's ANDROID_ID, or of an id made once and kept when there is none.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class CommonParam {
    private CommonParam() {
    }

    public static synchronized String getCUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("common_param", Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            cuid = Util.toMd5(id.getBytes(), true);
            prefs.edit().putString("cuid", cuid).commit();
        }
        return cuid;
    }
}
