/*
 * Keeps two kinds of state in one private preferences file. One is the feature switch with its
 * message, mirrored in static fields. The other is a per-user agreement flag keyed as AGREE
 * followed by the uid. saveAccessResult refreshes the switch from a server result when online and
 * restores the last saved values otherwise. isAgreed and markAgreed read and write the agreement
 * through an in-memory map in front of the preferences.
 */
package com.baidu.fb.haomai;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.haomai.data.HaomaiAccessResult;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 好买客投功能权限控制
 */
public final class HaomaiAccess {

    private static boolean isOpen; // 是否开放

    private static String message; // 消息内容

    /**
     * Holds only true values written by markAgreed; a missing or false entry makes isAgreed fall
     * back to preferences.
     */
    private static Map<String, Boolean> agreedCache = new HashMap<>();

    public static void saveAccessResult(Context context, HaomaiAccessResult accessResult) {

        SharedPreferences preferences = context.getSharedPreferences("haomai_access_switch", Context.MODE_PRIVATE);

        // Offline or with no result, the last persisted values are used, defaulting to closed and
        // an empty message.
        if (NetUtil.isNetOk() && accessResult != null) {
            isOpen = accessResult.isopen == 1;

            message = accessResult.msg;

            preferences.edit().putBoolean("IS_OPEN", isOpen).putString("MSG", message).commit();
        } else {
            isOpen = preferences.getBoolean("IS_OPEN", false);

            message = preferences.getString("MSG", "");
        }
    }

    public static boolean isOpen() {
        return isOpen;
    }

    public static boolean isAgreed(Context context) {

        Boolean isAgreed = false;

        // A logged-out user is always reported as not agreed, whatever the cache holds.
        if (LoginSession.getInstance().isLoggedIn()) {
            String key = agreeKey();
            isAgreed = agreedCache.get(key);
            if (isAgreed == null || !isAgreed) {
                SharedPreferences preferences = context.getSharedPreferences("haomai_access_switch", Context.MODE_PRIVATE);
                isAgreed = preferences.getBoolean(key, false);
            }
        }

        return isAgreed;
    }


    public static String getMessage() {
        return message;
    }

    public static void markAgreed(Context context) {
        // The flag is persisted only for a logged-in user, but the in-memory entry is set either
        // way.
        if (LoginSession.getInstance().isLoggedIn()) {
            SharedPreferences preferences = context.getSharedPreferences("haomai_access_switch", Context.MODE_PRIVATE);
            preferences.edit().putBoolean(agreeKey(), true).commit();
        }

        agreedCache.put(agreeKey(), true);
    }

    private static String agreeKey() {
        return "AGREE" + LoginSession.getInstance().getUid();
    }

}
