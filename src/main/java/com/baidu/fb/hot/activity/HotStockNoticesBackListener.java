/*
 * Closes the stock notices screen when its back control is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotStockNoticesBackListener
 *
 * @describe 返回键监听
 */
final class HotStockNoticesBackListener implements View.OnClickListener {

    private HotStockNoticesActivity activity;

    HotStockNoticesBackListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
