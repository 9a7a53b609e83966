package com.baidu.ufosdk.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedbackViewPagerActivity$7 implements TextView.OnEditorActionListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$7(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // actionId 4 is IME_ACTION_SEND; returning false leaves the event unconsumed.
        if(actionId == 4) {
            this.this$0.clickSendBtn();
        }

        return false;
    }
}
