package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;

class FeedbackViewPagerActivity$4$1 implements Runnable {
    final FeedbackViewPagerActivity$4 this$1;

    FeedbackViewPagerActivity$4$1(FeedbackViewPagerActivity$4 listener) {
        super();
        this$1 = listener;
    }

    /**
     * Same as the initial load: the key is fetched first, then code 1 loads the page or code 4
     * shows the reload layout.
     */
    public void run() {
        FeedbackChatSender.getAPIKey(this.this$1.this$0.getApplicationContext());
        if(UfoSDK.clientid.length() != 0) {
            this.this$1.this$0.handler.obtainMessage(1, null).sendToTarget();
        }
        else {
            this.this$1.this$0.handler.obtainMessage(4, null).sendToTarget();
        }

        String historyChatFlag = FeedbackChatSender.getHistoryChatFlag(this.this$1.this$0.getApplicationContext(), UfoSDK.clientid);
        if(historyChatFlag != null) {
            this.this$1.this$0.handler.obtainMessage(0, historyChatFlag).sendToTarget();
        }
    }
}
