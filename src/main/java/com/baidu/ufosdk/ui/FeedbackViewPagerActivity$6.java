package com.baidu.ufosdk.ui;

class FeedbackViewPagerActivity$6 implements Runnable {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$6(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void run() {
        try {
            // Waits 300 ms before asking the handler (code 15) to show the keyboard.
            Thread.sleep(300);
            this.this$0.handler.obtainMessage(15, null).sendToTarget();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
