package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.sender.FeedbackChatSender;

class FeedbackViewPagerActivity$16 implements Runnable {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$16(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    /**
     * Only prefetches the API key, on a worker thread.
     */
    public void run() {
        FeedbackChatSender.getAPIKey(this.this$0.getApplicationContext());
    }
}
