/*
 * Page listener for the transfer pager: on every scroll-state change it hides the keyboard and
 * moves focus to the activity's clearFocusInput, so no fragment input keeps focus across pages.
 * onPageScrolled and onPageSelected do nothing.
 */
package com.baidu.fb.trade.activity.transfer;

import android.support.v4.view.ViewPager;

import com.baidu.fb.util.UiUtil;

final class TransferAccountsPageListener implements ViewPager.OnPageChangeListener {
    private TransferAccountsActivity activity;

    TransferAccountsPageListener(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(final int position) {

    }

    /**
     * 切换页面时收起键盘并移走输入焦点。
     */
    @Override
    public final void onPageScrollStateChanged(final int state) {
        UiUtil.hideKeyboard(this.activity);
        this.activity.clearFocusInput.requestFocus();
    }
}
