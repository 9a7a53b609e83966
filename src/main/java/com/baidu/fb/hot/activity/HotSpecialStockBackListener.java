/*
 * Closes the special stock detail screen when its back button is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotSpecialStockBackListener
 *
 * @describe 回退按钮监听
 */
final class HotSpecialStockBackListener implements View.OnClickListener {

    private HotSpecialStockDetailActivity activity;

    HotSpecialStockBackListener(HotSpecialStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
