package com.baidu.ufosdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {

    @Test
    public void continuingAnOpenChatAddsTheTextToThatChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FeedbackChatSender.getAPIKey(app);
        String id = FeedbackChatSender.sendChat(app, UfoSDK.clientid, "", "行情刷新太慢", "", null);
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ListView chats = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        chats.performItemClick(new View(list), 0, 0);
        FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        chat.bottomLayout.performClick();
        FeedbackNewActivity form = Robolectric.buildActivity(FeedbackNewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("分时图也不更新");
        fields.getChildAt(1).performClick();

        JSONArray rows = new JSONArray(app.getSharedPreferences("ufo_store", Context.MODE_PRIVATE)
                .getString("chat:" + id, "[]"));
        assertEquals(2, rows.length());
        assertEquals("分时图也不更新", rows.getJSONObject(1).getString("content"));
    }
}
