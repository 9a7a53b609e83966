package com.baidu.fb.setting;

import com.baidu.fb.personal.ui.KeyboardKitLayout;

/**
 * Back from the keyboard layout resets the web view before finishing the activity.
 */
final class FeedBackKeyboardListener implements KeyboardKitLayout.OnBackListener {
    private FeedBackActivityDeprecated activity;
    
    FeedBackKeyboardListener(FeedBackActivityDeprecated activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onBack() {
        activity.resetWebView();
        activity.finish();
    }
}
