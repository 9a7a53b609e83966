package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

class FeedbackViewPagerActivity$4$2 implements Runnable {
    final FeedbackViewPagerActivity$4 this$1;

    FeedbackViewPagerActivity$4$2(FeedbackViewPagerActivity$4 listener) {
        super();
        this$1 = listener;
    }

    public void run() {
        // Refreshes the badge once the reload has started; a null flag posts nothing.
        String historyChatFlag = FeedbackChatSender.getHistoryChatFlag(this.this$1.this$0.getApplicationContext(), UfoSDK.clientid);
        if(historyChatFlag != null) {
            this.this$1.this$0.handler.obtainMessage(0, historyChatFlag).sendToTarget();
        }
    }
}
