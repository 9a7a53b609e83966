package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.sender.FeedbackChatSender;

class FeedbackViewPagerActivity$10 implements Runnable {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$10(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    /**
     * Fetches the API key off the main thread, since getAPIKey is called from a plain Runnable.
     */
    public void run() {
        FeedbackChatSender.getAPIKey(this.this$0.getApplicationContext());
    }
}
