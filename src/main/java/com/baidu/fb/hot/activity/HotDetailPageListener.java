/*
 * Tracks the detail pager so the visible page's fragment is told when it is selected and refreshed
 * after a swipe that changes pages. A drag records its starting page in pendingPosition,
 * onPageSelected writes the new index into currentPosition, and the idle state compares the two.
 */
package com.baidu.fb.hot.activity;

import android.support.v4.view.ViewPager;

/**
 * HotDetailPageListener
 *
 * @describe 页面切换监听
 */
final class HotDetailPageListener implements ViewPager.OnPageChangeListener {

    private HotDetailActivity activity;

    HotDetailPageListener(HotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (state) {
            // Saves the page the drag starts from so the idle branch can tell whether the swipe
            // moved to a new page.
            case ViewPager.SCROLL_STATE_DRAGGING:
                //正在滑动
                activity.pendingPosition = activity.currentPosition;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                //滑动过程
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                //滑动已经结束
                if (activity.pagerAdapter.getFragment(activity.currentPosition) == null
                        || activity.currentPosition == activity.pendingPosition) {
                    return;
                }
                activity.pagerAdapter.getFragment(activity.currentPosition).refreshPage();
                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The idle branch reads this value, so it compares the newly selected page with the page
        // saved when the drag began.
        activity.currentPosition = position;
        if (activity.pagerAdapter.getFragment(activity.currentPosition) != null) {
            activity.pagerAdapter.getFragment(activity.currentPosition).onSelected();
        }
    }
}
