// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the list of the user's feedback chats as the feedback server
// gives them, newest first; a tap opens the chat.
package com.baidu.ufosdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends Activity {
    private final List<String> ids = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的反馈");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent().setClassName(FeedbackListActivity.this, "com.baidu.ufosdk.ui.FeedbackActivity");
                intent.putExtra("msgid", ids.get(position));
                startActivity(intent);
            }
        });
        setContentView(list);
    }

    /** Asks the feedback server for the client's chats (newest first, each with its first text) off the main thread. */
    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray chats = FeedbackChatSender.post(UfoConfig.URL_FEEDBACK_GET_CHAT_HISTORY,
                            "clientid", UfoSDK.clientid).getJSONArray("chats");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ids.clear();
                            adapter.clear();
                            for (int i = 0; i < chats.length(); i++) {
                                ids.add(chats.optJSONObject(i).optString("msgid"));
                                adapter.add(chats.optJSONObject(i).optString("content"));
                            }
                        }
                    });
                } catch (Exception e) {
                    // without an answer the list stays as it was
                }
            }
        }).start();
    }
}
