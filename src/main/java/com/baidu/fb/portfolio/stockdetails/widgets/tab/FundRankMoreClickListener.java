/*
 * Logs a tap on the fund rank footer, then opens the full index-funds screen for the tab's stock,
 * reading context and listStruct from the tab at click time.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.more.derails.fund.MarketMoreDetailsIndexFundsActivity;

/**
 * footer的点击事件,跳转界面
 *
 */
final class FundRankMoreClickListener implements View.OnClickListener {
    private FundRankTab tab;

    FundRankMoreClickListener(final FundRankTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(final View view) {
        LogUtil.recordUserTapEvent(tab.context, "A_Stock_Detail_FundTab_More",
                "A_Stock_Detail_FundTab_More");
        MarketMoreDetailsIndexFundsActivity.start(tab.context, tab.listStruct.uniqueCode);
    }
}
