/*
 * Closes the opinion history screen when its back button is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotHistoryOpinionBackListener
 *
 * @describe 返回点击监听
 */
final class HotHistoryOpinionBackListener implements View.OnClickListener {

    private HotHistoryOpinionActivity activity;

    HotHistoryOpinionBackListener(HotHistoryOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, and no state is saved or logged before it closes.
        activity.finish();
    }
}
