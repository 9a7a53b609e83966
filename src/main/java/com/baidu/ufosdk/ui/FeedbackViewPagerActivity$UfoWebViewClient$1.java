package com.baidu.ufosdk.ui;

import android.os.Message;

import java.util.TimerTask;

class FeedbackViewPagerActivity$UfoWebViewClient$1 extends TimerTask {
    final FeedbackViewPagerActivity.UfoWebViewClient this$1;

    FeedbackViewPagerActivity$UfoWebViewClient$1(FeedbackViewPagerActivity.UfoWebViewClient client) {
        super();
        this$1 = client;
    }

    /**
     * Posts code 3 for the timeout check, then cancels the timer so it fires only once.
     */
    public void run() {
        Message message = new Message();
        message.what = 3;
        this.this$1.this$0.handler.sendMessage(message);
        if(this.this$1.this$0.timer != null) {
            this.this$1.this$0.timer.cancel();
            this.this$1.this$0.timer.purge();
        }
    }
}
