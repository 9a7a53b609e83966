/*
 * Reacts to page changes of a ViewPager in TransferAccountsActivity. Any change of scroll state
 * hides the keyboard and moves focus to clearFocusEdit. Selecting page 0 or page 1 logs a distinct
 * tap event, and other positions log nothing.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.support.v4.view.ViewPager;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade_util.AccountCacher;

/**
 * 切换转账标签时触发
 */
final class TransferPageChangeListener implements ViewPager.OnPageChangeListener {

    private TransferAccountsActivity activity;

    TransferPageChangeListener(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Runs on every scroll state change, including the return to idle, so the keyboard is
        // hidden as soon as a drag starts.
        AccountCacher.hideKeyboard(this.activity);
        this.activity.clearFocusEdit.requestFocus();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

        if (position == 0) {
            LogUtil.recordUserTapEvent(this.activity, "A_StockBank_To_Security", "A_StockBank_To_Security");
        }
        if (position == 1) {
            LogUtil.recordUserTapEvent(this.activity, "A_StockBank_To_Bank", "A_StockBank_To_Bank");
        }
    }
}
