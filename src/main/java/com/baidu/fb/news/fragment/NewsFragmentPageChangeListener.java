package com.baidu.fb.news.fragment;

import android.support.v4.view.ViewPager;

/**
 * 说明 滑动切换通道或者点击通道任意一种都会导致
 */
final class NewsFragmentPageChangeListener implements ViewPager.OnPageChangeListener {
    private NewsFragment fragment;

    NewsFragmentPageChangeListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter position is set before selectTab and the tab updates, which may read the
        // current fragment.
        if (fragment.adapter != null) {
            fragment.adapter.setCurrentPosition(position);
        }
        // The same path runs for both swipe and tab click, since both select a page.
        fragment.selectTab(position);
        fragment.updateTabType();
        fragment.updateTabIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
