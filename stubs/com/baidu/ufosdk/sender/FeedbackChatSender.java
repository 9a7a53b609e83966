// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the feedback server's calls, answered from the feedback kept on the device
// (preferences "ufo_store": the client id and, per message id, its chat as JSON).
package com.baidu.ufosdk.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.ufosdk.UfoSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class FeedbackChatSender {
    private FeedbackChatSender() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("ufo_store", Context.MODE_PRIVATE);
    }

    /** Gives this install its client id, once. */
    public static synchronized void getAPIKey(Context context) {
        if (!TextUtils.isEmpty(UfoSDK.clientid)) {
            return;
        }
        SharedPreferences s = store(context);
        String id = s.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            s.edit().putString("clientid", id).commit();
        }
        UfoSDK.clientid = id;
    }

    /** How many chats have replies not yet read, or null without a client id. */
    public static synchronized String getHistoryChatFlag(Context context, String clientid) {
        if (TextUtils.isEmpty(clientid)) {
            return null;
        }
        return String.valueOf(store(context).getInt("unread", 0));
    }

    /**
     * Adds a message (and its pictures, a JSON array of Base64 images, or null) to the chat
     * msgId, or to a new chat when msgId is empty. Returns the chat's id.
     */
    public static synchronized String sendChat(Context context, String clientid, String msgId, String content,
            String contact, String picsJson) throws JSONException {
        if (TextUtils.isEmpty(clientid)) {
            throw new IllegalStateException("no client id");
        }
        SharedPreferences s = store(context);
        String id = TextUtils.isEmpty(msgId) ? String.valueOf(System.currentTimeMillis()) : msgId;
        JSONArray chat = new JSONArray(s.getString("chat:" + id, "[]"));
        long now = System.currentTimeMillis();
        chat.put(row(0, "0", content, now));
        if (picsJson != null) {
            JSONArray pics = new JSONArray(picsJson);
            for (int i = 0; i < pics.length(); i++) {
                chat.put(row(0, "3", pics.getString(i), now));
            }
        }
        s.edit().putString("chat:" + id, chat.toString()).putString("contact", contact).commit();
        return id;
    }

    private static JSONObject row(int from, String type, String content, long time) throws JSONException {
        return new JSONObject().put("from", from).put("contenttype", type).put("content", content)
                .put("time", String.valueOf(time));
    }
}
