/*
 * Opens the open-order screen using the held view's context; any View works here, and the clicked
 * view is not used.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

import com.baidu.fb.tradesdk.trade.activity.OrderActivity;

/**
 * Description: 空视图中查看未成交委托按钮的监听器
 *
 */
final class OpenOrderClickListener implements View.OnClickListener {

    /**
     * 撤单页面的引用
     */
    private View page;

    OpenOrderClickListener(View page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        OrderActivity.start(page.getContext());
    }
}
