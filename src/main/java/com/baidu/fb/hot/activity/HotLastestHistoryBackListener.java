/*
 * Closes the latest-history screen when its back button is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotLastestHistoryBackListener
 *
 * @describe 回退按钮监听
 */
final class HotLastestHistoryBackListener implements View.OnClickListener {

    private HotLastestHistoryActivity activity;

    HotLastestHistoryBackListener(HotLastestHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
