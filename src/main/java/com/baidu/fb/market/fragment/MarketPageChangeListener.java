/*
 * Tracks which market tab the pager lands on. On selection it triggers the owner's tab request at
 * once, then asks that tab's fragment for data again once scrolling settles.
 */
package com.baidu.fb.market.fragment;

import android.support.v4.view.ViewPager;

/**
 * 《ViewPager页面切换》监听
 * 
 */
final class MarketPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    private boolean pageChanged;
    private int currentPage;
    private MarketFragment owner;

    MarketPageChangeListener(MarketFragment marketFragment) {
        owner = marketFragment;
        pageChanged = false;
        currentPage = 0;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // The pageChanged flag makes the settle-time request fire once per selection; a scroll
        // that returns to idle without a new selection leaves it false and requests nothing.
        if (state == ViewPager.SCROLL_STATE_IDLE && pageChanged) {
            ((TabBaseFragment) owner.tabFragments.get(currentPage)).requestData(false);
            pageChanged = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        currentPage = position;
        pageChanged = true;

        // requestTabData runs as soon as a page is selected, before the settle-time request.
        MarketFragment.requestTabData(owner, false, currentPage);
    }
}
