package com.baidu.fb.tradesdk.trade.activity;

import android.support.v4.view.ViewPager;

/**
 * 空实现的 ViewPager 页面切换监听器
 */
final class EmptyPageChangeListener implements
        ViewPager.OnPageChangeListener {

    /**
     * No-op listener, for callers that need a listener instance but do not react to any paging
     * event.
     */
    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {

    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

}
