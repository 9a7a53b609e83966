// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the feedback server's calls, posted as forms to the addresses of
// UfoConfig (a JSON answer with "errno"): the client id (kept in preferences "ufo_store"), sending a message to a chat,
// the flag of unread replies, a chat's rows and the list of the client's chats.
package com.baidu.ufosdk.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class FeedbackChatSender {
    private FeedbackChatSender() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("ufo_store", Context.MODE_PRIVATE);
    }

    /** Posts the form (name, value, name, value ...) and gives the server's JSON answer; errno other than 0 throws. */
    public static JSONObject post(String url, String... form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(UfoConfig.UPLOAD_CONNECTION_TIMEOUT);
        connection.setReadTimeout(UfoConfig.UPLOAD_CONNECTION_TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("feedback server answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            if (answer.optInt("errno", -1) != 0) {
                throw new IOException(answer.optString("errmsg"));
            }
            return answer;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            all.write(buffer, 0, n);
        }
        return all.toByteArray();
    }

    /** Gives this install its client id, once: the server hands it out for the app and device. */
    public static synchronized void getAPIKey(Context context) {
        if (!TextUtils.isEmpty(UfoSDK.clientid)) {
            return;
        }
        String id = store(context).getString("clientid", null);
        if (id == null) {
            try {
                id = post(UfoConfig.URL_GET_KEY, "appid", UfoSDK.appid, "devid", UfoSDK.devid).getString("clientid");
            } catch (IOException | JSONException e) {
                return;
            }
            store(context).edit().putString("clientid", id).commit();
        }
        UfoSDK.clientid = id;
    }

    /** How many chats have replies not yet read, or null without a client id or an answer. */
    public static String getHistoryChatFlag(Context context, String clientid) {
        if (TextUtils.isEmpty(clientid)) {
            return null;
        }
        try {
            return String.valueOf(post(UfoConfig.URL_GET_HISTORY_CHAT_FLAG, "clientid", clientid).getInt("newmsg"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Adds a message (and its pictures, a JSON array of Base64 images, or null) to the chat
     * msgId, or to a new chat when msgId is empty. Returns the chat's id.
     */
    public static String sendChat(Context context, String clientid, String msgId, String content,
            String contact, String picsJson) throws IOException, JSONException {
        if (TextUtils.isEmpty(clientid)) {
            throw new IllegalStateException("no client id");
        }
        return post(UfoConfig.URL_FEEDBACK_CHAT, "clientid", clientid, "msgid", msgId, "content", content,
                "contact", contact, "pics", picsJson, "extra", UfoConfig.EXTRA_STRING).getString("msgid");
    }
}
