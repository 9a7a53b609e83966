// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): its helpers.
package com.baidu.sapi2.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class SapiUtils {
    private SapiUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 1 to 14 letters, digits, underscores or CJK characters. */
    public static boolean isValidUsername(String name) {
        return name != null && name.matches("[\\w\\u4e00-\\u9fa5]{1,14}");
    }

    /** A QR login text is a query string that carries a sign. */
    public static boolean isQrLoginSchema(String text) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(parseQrLoginSchema(text).get("sign"));
    }

    public static Map<String, String> parseQrLoginSchema(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null) {
            return map;
        }
        String query = text.contains("?") ? text.substring(text.indexOf('?') + 1) : text;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
