// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the form that adds to the feedback ("继续反馈"); sending answers the
// caller with result 20.
package com.baidu.ufosdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;
import com.baidu.ufosdk.util.InternationalizationConfig;

public class FeedbackNewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setMinLines(3);
        root.addView(text);
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (content.length() < 4 || content.length() > InternationalizationConfig.UFO_WORD_LIMIT) {
                    Toast.makeText(FeedbackNewActivity.this, "4-" + InternationalizationConfig.UFO_WORD_LIMIT
                            + InternationalizationConfig.UFO_WORD, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    FeedbackChatSender.getAPIKey(getApplicationContext());
                    FeedbackChatSender.sendChat(getApplicationContext(), UfoSDK.clientid,
                            getIntent().getStringExtra("msgid"), content, "", null);
                    setResult(20);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(FeedbackNewActivity.this, InternationalizationConfig.UFO_NETWORK_ERROR,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
