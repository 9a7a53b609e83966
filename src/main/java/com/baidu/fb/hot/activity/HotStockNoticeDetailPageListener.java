/*
 * Records the selected announcement page in the activity's position field and asks that page's
 * fragment to request its detail. Pages whose fragment the adapter does not return are skipped.
 */
package com.baidu.fb.hot.activity;

import android.support.v4.view.ViewPager;

/**
 * 页面切换的监听 Pager
 */
final class HotStockNoticeDetailPageListener implements ViewPager.OnPageChangeListener {

    private HotStockNoticeDetailActivity activity;

    HotStockNoticeDetailPageListener(HotStockNoticeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int pos) {
        // Keeping position current lets getPosition report the page that is visible.
        activity.position = pos;
        // The adapter can return null for a page it has not created, so the detail request happens
        // only when a fragment exists.
        if (activity.pageAdapter.getFragment(activity.position) != null) {

            activity.pageAdapter.getFragment(activity.position).requestDetail();
        }
    }

}
