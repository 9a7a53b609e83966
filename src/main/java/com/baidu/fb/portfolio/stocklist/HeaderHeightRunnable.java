/*
 * Copies the measured height of the host's header container into the host's sortIndex, the
 * threshold that ScrollListener snaps against.
 */
package com.baidu.fb.portfolio.stocklist;

/**
 * 记录ListHeader高度
 *
 *
 */
final class HeaderHeightRunnable implements Runnable {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主fragment
     */
    HeaderHeightRunnable(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // getMeasuredHeight is 0 until the container has been measured, so a run before layout
        // leaves sortIndex at 0.
        fragment.sortIndex = fragment.headerContainer.getMeasuredHeight();
    }
}
