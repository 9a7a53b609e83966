/*
 * Closes the announcement detail screen through closeWithReturn, so the startFrom rule applies to
 * this button as well.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * 后退按钮
 */
final class HotStockNoticeDetailBackListener implements View.OnClickListener {

    private HotStockNoticeDetailActivity activity;

    HotStockNoticeDetailBackListener(HotStockNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeWithReturn();
    }

}
