/*
 * Lets the manage button switch the attention list in and out of edit mode by delegating each
 * click to the activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotAttentionOptionListener
 *
 * @describe 管理按钮点击监听
 */
final class HotAttentionOptionListener implements View.OnClickListener {

    private HotAttentionActivity activity;

    HotAttentionOptionListener(HotAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every click flips the mode, so two clicks in a row return the list to its first state.
        activity.toggleEditMode();
    }
}
