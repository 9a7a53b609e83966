/*
 * Closes the attention screen when the back button is clicked by finishing the activity passed to
 * the constructor.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotAttentionBackListener
 *
 * @describe 回退按钮监听
 */
final class HotAttentionBackListener implements View.OnClickListener {

    /**
     * Activity that owns the back button; it is set once and is never null-checked before finish.
     */
    private HotAttentionActivity activity;

    HotAttentionBackListener(HotAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
