/*
 * Calls the host's reportPageEnd every time it runs, with no flag check, so it reports whenever
 * the host schedules it.
 */
package com.baidu.fb.portfolio.stocklist;

/**
 * 上报页面结束
 *
 *
 */
final class ReloadRunnable implements Runnable {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    ReloadRunnable(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reportPageEnd();
    }
}
