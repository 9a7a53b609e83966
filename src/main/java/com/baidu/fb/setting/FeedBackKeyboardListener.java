package com.baidu.fb.setting;

import com.baidu.fb.personal.ui.KeyboardKitLayout;

/**
 * Back from the keyboard layout hides the soft keyboard before finishing the activity.
 */
final class FeedBackKeyboardListener implements KeyboardKitLayout.OnBackListener {
    private FeedBackActivityDeprecated activity;
    
    FeedBackKeyboardListener(FeedBackActivityDeprecated activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onBack() {
        FeedBackActivityDeprecated.hideKeyboard(activity);
        activity.finish();
    }
}
