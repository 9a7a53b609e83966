package com.baidu.ufosdk.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedbackViewPagerActivity$5 implements TextView.OnEditorActionListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$5(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // actionId 4 is EditorInfo.IME_ACTION_SEND. Returning false leaves the default IME
        // handling in place.
        if(actionId == 4) {
            this.this$0.clickSendBtn();
        }

        return false;
    }
}
