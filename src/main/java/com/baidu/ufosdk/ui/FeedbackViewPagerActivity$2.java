package com.baidu.ufosdk.ui;

import android.view.View;

import com.baidu.ufosdk.util.CommonUtil;

class FeedbackViewPagerActivity$2 implements View.OnClickListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$2(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void onClick(View view) {
        // isCancel is set before backPress, so a send reply that arrives later is ignored by the
        // handler.
        this.this$0.isCancel = true;
        this.this$0.backPress();
        try {
            // Missing animation resources are ignored, and the back navigation still happens.
            this.this$0.overridePendingTransition(CommonUtil.getAnimId(this.this$0.getApplicationContext(), "ufo_slide_in_from_left"), CommonUtil.getAnimId(this.this$0.getApplicationContext(), "ufo_slide_out_to_right"));
        }
        catch (java.lang.Exception e) {
        }
    }
}
