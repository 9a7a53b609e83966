package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

class FeedbackViewPagerActivity$15 implements Runnable {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$15(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    /**
     * Only refreshes the new-message badge; a non-null flag is posted to the handler as code 0.
     */
    public void run() {
        String historyChatFlag = FeedbackChatSender.getHistoryChatFlag(this.this$0.getApplicationContext(), UfoSDK.clientid);
        if(historyChatFlag != null) {
            this.this$0.handler.obtainMessage(0, historyChatFlag).sendToTarget();
        }
    }
}
