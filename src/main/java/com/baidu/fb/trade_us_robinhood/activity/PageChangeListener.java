/*
 * Reacts to paging in the trade activity's tab pager. While a page scrolls or the scroll state
 * changes, it hides the soft keyboard for whichever view has focus and dismisses the shared order
 * popup if one exists. When a page is selected, it resets the title-bar refresh control to its
 * content child if the page really changed, records the new page, and shows the refresh control
 * only when the current fragment is Refreshable.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.fb.trade_common.refresh.Refreshable;
import com.baidu.fb.trade_us_robinhood.view.OrderPopup;

/**
 * ViewPager页面切换事件监听
 *
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private TradeActivity tradeActivity;

    PageChangeListener(TradeActivity context) {
        this.tradeActivity = context;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // getCurrentFocus is null when no view has focus, and hiding the keyboard needs that
        // view's window token.
        if (tradeActivity.getWindow().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) tradeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tradeActivity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }

        //取消弹出框
        if (OrderPopup.getInstance() != null) {
            OrderPopup.getInstance()
                    .dismiss();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //隐藏键盘
        if (tradeActivity.getWindow().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) tradeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tradeActivity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }

        //取消弹出框
        if (OrderPopup.getInstance() != null) {
            OrderPopup.getInstance()
                    .dismiss();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // currentPage starts at -1 in TradeActivity, so the first selection is always treated as a
        // change. Selecting the same page again leaves the animator's current child as it is.
        if (tradeActivity.currentPage != position) {
            tradeActivity.showContent();
            tradeActivity.currentPage = position;
        }

        Fragment fragment = tradeActivity.adapter.getItem(tradeActivity.viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof Refreshable) {
            tradeActivity.animator.setVisibility(View.VISIBLE);
        } else {
            tradeActivity.animator.setVisibility(View.GONE);
        }

    }

}
