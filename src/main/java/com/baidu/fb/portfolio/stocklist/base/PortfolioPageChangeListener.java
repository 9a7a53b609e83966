/*
 * Relays each ViewPager page callback to the owning fragment's adapter. The adapter field is read
 * on every call, so an adapter swapped in by a reload receives later events, and calls arriving
 * before any adapter exists are dropped.
 */
package com.baidu.fb.portfolio.stocklist.base;

import android.support.v4.view.ViewPager;

/**
 * Page change listener
 */
final class PortfolioPageChangeListener implements ViewPager.OnPageChangeListener {
    private PortfolioFragment owner;

    PortfolioPageChangeListener(PortfolioFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (owner.pagerAdapter != null) {
            owner.pagerAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int newState) {
        if (owner.pagerAdapter != null) {
            owner.pagerAdapter.onPageScrollStateChanged(newState);
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        if (owner.pagerAdapter != null) {
            owner.pagerAdapter.onPageSelected(position);
        }
    }
}
