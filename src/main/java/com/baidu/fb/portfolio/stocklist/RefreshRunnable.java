/*
 * Calls the host's reportPageStart every time it runs, without the wasVisible check that
 * DelayedToggleRunnable applies.
 */
package com.baidu.fb.portfolio.stocklist;

/**
 * 上报页面开始
 *
 *
 */
final class RefreshRunnable implements Runnable {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    RefreshRunnable(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reportPageStart();
    }
}
