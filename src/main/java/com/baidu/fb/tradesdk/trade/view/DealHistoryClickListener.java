/*
 * Opens the history-deal screen with the deal page's context when the button is tapped; the
 * clicked view itself is not used.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

import com.baidu.fb.tradesdk.trade.activity.HistoryDealActivity;

/**
 * Description: 查看历史数据视图中按钮的监听器
 *
 */
final class DealHistoryClickListener implements View.OnClickListener {

    /**
     * 当前撤单成交页面的引用
     */
    private DealPage page;

    DealHistoryClickListener(DealPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        HistoryDealActivity.start(page.getContext());
    }
}
