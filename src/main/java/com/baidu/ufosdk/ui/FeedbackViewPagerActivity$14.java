package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

class FeedbackViewPagerActivity$14 implements Runnable {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$14(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    /**
     * The key fetch must finish first, since clientid is read right after it; an empty id posts
     * code 4 to show the reload layout.
     */
    public void run() {
        FeedbackChatSender.getAPIKey(this.this$0.getApplicationContext());
        if(UfoSDK.clientid.length() != 0) {
            this.this$0.handler.obtainMessage(1, null).sendToTarget();
        }
        else {
            this.this$0.handler.obtainMessage(4, null).sendToTarget();
        }

        // A null flag posts nothing, so the new-message badge keeps its current state.
        String historyChatFlag = FeedbackChatSender.getHistoryChatFlag(this.this$0.getApplicationContext(), UfoSDK.clientid);
        if(historyChatFlag != null) {
            this.this$0.handler.obtainMessage(0, historyChatFlag).sendToTarget();
        }
    }
}
