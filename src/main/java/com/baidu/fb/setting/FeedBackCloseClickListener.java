package com.baidu.fb.setting;

import android.view.View;

/**
 * The close button hides the soft keyboard before finishing the activity.
 */
final class FeedBackCloseClickListener implements View.OnClickListener {
    private FeedBackActivityDeprecated activity;
    
    FeedBackCloseClickListener(FeedBackActivityDeprecated activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        FeedBackActivityDeprecated.hideKeyboard(activity);
        activity.finish();
    }
}
