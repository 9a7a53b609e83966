/*
 * Runs a page-start report on the host fragment only while its wasVisible flag is false, then
 * raises that flag so that later runs do nothing.
 */
package com.baidu.fb.portfolio.stocklist;

/**
 * 尚未上报时上报页面开始，并切换标记
 *
 */
final class DelayedToggleRunnable implements Runnable {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    DelayedToggleRunnable(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.wasVisible) {
            fragment.reportPageStart();
            // Inside the guard the flag is false, so this negation always sets it to true.
            fragment.wasVisible = !fragment.wasVisible;
        }
    }
}
