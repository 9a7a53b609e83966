/*
 * Pager callback for the F10 activity that records each tab selection and waits until the pager is
 * idle before it loads the chosen tab's fragment. Selecting a page stores its index and sets a
 * pending flag, and the idle state consumes that flag.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.support.v4.view.ViewPager;

import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsTabBaseFragment;

final class StockDetailsF10PageChangeListener implements ViewPager.OnPageChangeListener {
    private StockDetailsF10DataActivity activity;
    /**
     * Set when a page is selected and cleared after the load at idle, so one selection causes one
     * load.
     */
    private boolean pendingRefresh;
    private int currentPage;

    StockDetailsF10PageChangeListener(StockDetailsF10DataActivity activity) {
        this.activity = activity;
        pendingRefresh = false;
        currentPage = 0;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // The fragment is looked up by the last selected page, so the fragments list must hold an
        // entry for every pager position.
        if (state == ViewPager.SCROLL_STATE_IDLE && pendingRefresh) {
            ((StockDetailsTabBaseFragment) activity.fragments.get(currentPage))
                    .loadContent();
            pendingRefresh = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        currentPage = position;
        pendingRefresh = true;
        StockDetailsF10DataActivity.recordTabTap(position, activity.stockType);
    }

}
