// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): keeps the binding and the
// tags on the device and answers each call through the app's PushMessageReceiver (a broadcast
// with PushMessageReceiver.ACTION to this package).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.android.common.util.CommonParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class PushManager {
    private PushManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }

    private static Intent answer(Context context, String method, int error) {
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("error_msg", error);
        intent.putExtra("request_id", UUID.randomUUID().toString());
        return intent;
    }

    /** Binds with an API key (loginType 0) or other login value. */
    public static void startWork(Context context, int loginType, String apiKey) {
        bind(context, apiKey);
    }

    /** Binds for an app id with the signed-in account's BDUSS. */
    public static void startWork(Context context, String appId, String bduss) {
        bind(context, appId);
    }

    private static void bind(Context context, String appId) {
        if (context == null) {
            return;
        }
        SharedPreferences p = prefs(context);
        String channel = p.getString("channel_id", null);
        if (channel == null) {
            channel = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000000L));
            p.edit().putString("channel_id", channel).commit();
        }
        p.edit().putBoolean("bound", true).putString("app_id", appId).commit();
        Intent intent = answer(context, "method_bind", 0);
        intent.putExtra("app_id", appId);
        intent.putExtra("user_id", CommonParam.getCUID(context));
        intent.putExtra("channel_id", channel);
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putBoolean("bound", false).commit();
        context.sendBroadcast(answer(context, "method_unbind", 0));
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("bound", false);
    }

    public static void setTags(Context context, List<String> tags) {
        changeTags(context, tags, true);
    }

    public static void delTags(Context context, List<String> tags) {
        changeTags(context, tags, false);
    }

    public static void listTags(Context context) {
        Intent intent = answer(context, "method_list_tags", 0);
        intent.putStringArrayListExtra("success_tags", new ArrayList<String>(prefs(context).getStringSet("tags",
                new HashSet<String>())));
        context.sendBroadcast(intent);
    }

    private static void changeTags(Context context, List<String> tags, boolean add) {
        if (context == null || tags == null) {
            return;
        }
        SharedPreferences p = prefs(context);
        boolean bound = p.getBoolean("bound", false);
        Set<String> kept = new HashSet<String>(p.getStringSet("tags", new HashSet<String>()));
        ArrayList<String> ok = new ArrayList<String>();
        ArrayList<String> failed = new ArrayList<String>();
        for (String tag : tags) {
            if (bound && tag != null && !tag.isEmpty()) {
                if (add) {
                    kept.add(tag);
                } else {
                    kept.remove(tag);
                }
                ok.add(tag);
            } else {
                failed.add(tag);
            }
        }
        p.edit().putStringSet("tags", kept).commit();
        Intent intent = answer(context, add ? "method_set_tags" : "method_del_tags", failed.isEmpty() ? 0 : 30607);
        intent.putStringArrayListExtra("success_tags", ok);
        intent.putStringArrayListExtra("fail_tags", failed);
        context.sendBroadcast(intent);
    }
}
