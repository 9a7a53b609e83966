// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): keeps the open chat fresh: while it runs, it asks the feedback
// server for the chat's rows every few seconds and sends them to the chat screen (broadcast com.baidu.ufosdk.getchat with "chatData").
package com.baidu.ufosdk.backend;

import android.content.Context;
import android.content.Intent;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GetChatThread extends Thread {
    private final Context context;
    private final String msgId;
    private volatile boolean running;

    public GetChatThread(Context context, String msgId) {
        this.context = context;
        this.msgId = msgId;
        setDaemon(true);
    }

    public void startRun() {
        running = true;
    }

    public void stopRun() {
        running = false;
    }

    @Override
    public void run() {
        while (true) {
            if (running) {
                Intent intent = new Intent("com.baidu.ufosdk.getchat");
                intent.setPackage(context.getPackageName());
                intent.putExtra("chatData", getChat(context, msgId));
                context.sendBroadcast(intent);
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The chat's rows as the chat screen reads them ("from", "contenttype", "content", "time"). */
    static ArrayList<HashMap<String, Object>> getChat(Context context, String msgId) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        try {
            JSONArray chat = FeedbackChatSender.post(UfoConfig.URL_FEEDBACK_GET_CHAT, "clientid", UfoSDK.clientid,
                    "msgid", msgId).getJSONArray("msg");
            for (int i = 0; i < chat.length(); i++) {
                JSONObject o = chat.getJSONObject(i);
                if ("3".equals(o.optString("contenttype"))) {
                    continue; // pictures are kept, but the chat list shows only the text rows
                }
                HashMap<String, Object> row = new HashMap<String, Object>();
                for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    row.put(k, o.get(k));
                }
                rows.add(row);
            }
        } catch (IOException | JSONException e) {
            // without an answer the chat shows as empty
        }
        return rows;
    }
}
