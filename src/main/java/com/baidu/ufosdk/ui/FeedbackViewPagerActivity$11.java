package com.baidu.ufosdk.ui;

import android.util.Base64;
import android.widget.Toast;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.util.InternationalizationConfig;

import org.json.JSONArray;

class FeedbackViewPagerActivity$11 implements Runnable {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$11(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void run() {
        int i = 0;
        // The list always ends with the add-picture icon, so a size below 2 means no real pictures
        // are attached.
        if(this.this$0.picBytesList.size() >= 2) {
            JSONArray array = new JSONArray();
            // the last entry is the add-picture icon, not a picture
            while(i < this.this$0.picBytesList.size() - 1) {
                array.put(Base64.encodeToString((byte[])this.this$0.picBytesList.get(i), 0));
                ++i;
            }

            // Caps the encoded JSON at 2097152 characters (2 MiB); a larger batch is not sent and
            // only a toast is shown.
            if(array.toString().length() < 2097152) {
                this.this$0.SendChat(this.this$0.getApplicationContext(), UfoSDK.clientid, this.this$0.msgId, UfoConfig.FEEDBACK_PREFIX + this.this$0.edt_feed.getText().toString() + UfoConfig.FEEDBACK_SUBFIX, this.this$0.edt_contactway.getText().toString(), array.toString(), this.this$0.handler);
            }
            else {
                Toast.makeText(this.this$0, InternationalizationConfig.UFO_PICTURE_TOO_BIG, 1).show();
            }
        }
        else {
            // With no pictures, the chat is sent with a null picture payload.
            this.this$0.SendChat(this.this$0.getApplicationContext(), UfoSDK.clientid, this.this$0.msgId, UfoConfig.FEEDBACK_PREFIX + this.this$0.edt_feed.getText().toString() + UfoConfig.FEEDBACK_SUBFIX, this.this$0.edt_contactway.getText().toString(), null, this.this$0.handler);
        }
    }
}
