/*
 * Closes the trade screen by calling finish on the activity when the title-bar back image is
 * tapped.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.view.View;

/**
 * 返回按钮点击监听类
 *
 */
final class BackClickListener implements View.OnClickListener {
    private TradeActivity tradeActivity;

    BackClickListener(TradeActivity context) {
        this.tradeActivity = context;
    }

    public final void onClick(View view) {

        tradeActivity.finish();

    }

}
