// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): the base of the app's push
// receiver. It takes the broadcasts PushManager (or a push server) sends with ACTION and calls
// the matching method.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String method = intent.getStringExtra("method");
        int error = intent.getIntExtra("error_msg", 0);
        String requestId = intent.getStringExtra("request_id");
        List<String> ok = list(intent, "success_tags");
        List<String> failed = list(intent, "fail_tags");
        if ("method_bind".equals(method)) {
            onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), requestId);
        } else if ("method_unbind".equals(method)) {
            onUnbind(context, error, requestId);
        } else if ("method_set_tags".equals(method)) {
            onSetTags(context, error, ok, failed, requestId);
        } else if ("method_del_tags".equals(method)) {
            onDelTags(context, error, ok, failed, requestId);
        } else if ("method_list_tags".equals(method)) {
            onListTags(context, error, ok, requestId);
        } else if ("message".equals(method)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if ("notification_arrived".equals(method)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if ("notification_clicked".equals(method)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        }
    }

    private static List<String> list(Intent intent, String key) {
        ArrayList<String> l = intent.getStringArrayListExtra(key);
        return l == null ? new ArrayList<String>() : l;
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
