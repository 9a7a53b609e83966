/*
 * Sends back clicks on the detail screen to the activity's exitPage method instead of finishing
 * the activity directly.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotDetailBackListener
 *
 * @describe 回退按钮监听
 */
final class HotDetailBackListener implements View.OnClickListener {

    private HotDetailActivity activity;

    HotDetailBackListener(HotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitPage();
    }
}
