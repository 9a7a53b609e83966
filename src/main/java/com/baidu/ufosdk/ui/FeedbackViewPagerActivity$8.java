package com.baidu.ufosdk.ui;

import android.view.View;

class FeedbackViewPagerActivity$8 implements View.OnClickListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$8(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void onClick(View view) {
        // Sends the same way as the IME send action.
        this.this$0.clickSendBtn();
    }
}
