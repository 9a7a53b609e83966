package com.baidu.ufosdk.ui;

import android.view.View;

import com.baidu.ufosdk.util.CommonUtil;

class FeedbackViewPagerActivity$3 implements View.OnClickListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$3(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void onClick(View view) {
        // The list activity is started before the slide transition is overridden.
        this.this$0.startFeedbacklistActivity();
        try {
            this.this$0.overridePendingTransition(CommonUtil.getAnimId(this.this$0.getApplicationContext(), "ufo_slide_in_from_right"), CommonUtil.getAnimId(this.this$0.getApplicationContext(), "ufo_slide_out_to_left"));
        }
        catch (java.lang.Exception e) {
        }
    }
}
