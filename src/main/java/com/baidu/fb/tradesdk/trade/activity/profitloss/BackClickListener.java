/*
 * Forwards a click on whichever view it is attached to into the held ProfitLossActivity's
 * onBackPressed, so a back icon acts like the system back key.
 */
package com.baidu.fb.tradesdk.trade.activity.profitloss;

import android.view.View;

/**
 * 返回事件监听
 */
final class BackClickListener implements View.OnClickListener {

    /**
     * 盈亏activity
     */
    private ProfitLossActivity profitLossActivity;

    /**
     * 初始化
     *
     * @param activity 盈亏activity
     */
    BackClickListener(final ProfitLossActivity activity) {
        this.profitLossActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        profitLossActivity.onBackPressed();
    }
}
