/*
 * Every callback has an empty body, so registering this listener leaves page scrolls, selections
 * and scroll-state changes unhandled.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.support.v4.view.ViewPager;

/**
 * 空实现的 ViewPager 页面切换监听器
 */
final class EmptyPageChangeListener implements
        ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

}
