// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the list of the user's feedback chats, newest first; a tap opens the chat.
package com.baidu.ufosdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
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

    @Override
    protected void onResume() {
        super.onResume();
        ids.clear();
        adapter.clear();
        for (String key : getSharedPreferences("ufo_store", MODE_PRIVATE).getAll().keySet()) {
            if (key.startsWith("chat:")) {
                ids.add(key.substring(5));
            }
        }
        Collections.sort(ids, Collections.reverseOrder());
        for (String id : ids) {
            String first = "";
            try {
                first = new JSONArray(getSharedPreferences("ufo_store", MODE_PRIVATE).getString("chat:" + id, "[]"))
                        .getJSONObject(0).optString("content");
            } catch (Exception e) {
                // an empty chat shows no text
            }
            adapter.add(first);
        }
    }
}
