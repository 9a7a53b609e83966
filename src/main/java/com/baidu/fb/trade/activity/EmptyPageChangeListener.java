/*
 * Implements the ViewPager page change callbacks with empty bodies, so a pager can hold a listener
 * that ignores scroll state, scroll offset and page selection events.
 */
package com.baidu.fb.trade.activity;

import android.support.v4.view.ViewPager;

/**
 * The empty page change listener.
 */
final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }
}
