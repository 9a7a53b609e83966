/*
 * Handles a tap on the title-bar refresh image by delegating to the trade activity's refresh,
 * which acts on the current page.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.view.View;

/**
 * 刷新按钮点击监听类
 *
 */
final class RefreshClickListener implements View.OnClickListener {

    private TradeActivity tradeActivity;

    RefreshClickListener(TradeActivity context) {
        this.tradeActivity = context;
    }

    public final void onClick(View view) {

        tradeActivity.refresh();

    }
}
