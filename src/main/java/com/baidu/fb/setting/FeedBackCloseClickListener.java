package com.baidu.fb.setting;

import android.view.View;

/**
 * The close button resets the web view before finishing the activity.
 */
final class FeedBackCloseClickListener implements View.OnClickListener {
    private FeedBackActivityDeprecated activity;
    
    FeedBackCloseClickListener(FeedBackActivityDeprecated activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.resetWebView();
        activity.finish();
    }
}
