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
        // The adapter position is set before logTabSelected and the tab updates, which may read the
        // current fragment.
        if (fragment.adapter != null) {
            fragment.adapter.setCurrentIndex(position);
        }
        // The same path runs for both swipe and tab click, since both select a page.
        NewsFragment.logTabSelected(fragment, position);
        fragment.updateTabType();
        NewsFragment.showThinkersTipOnce(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
