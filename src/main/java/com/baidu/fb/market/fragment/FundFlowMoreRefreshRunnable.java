/*
 * Wraps the fragment's request-failure handling in a Runnable, so it can be run later by whatever
 * executes it.
 */
package com.baidu.fb.market.fragment;

/**
 * @description 执行请求失败后的处理
 */
final class FundFlowMoreRefreshRunnable implements Runnable {

    private FundFlowMoreFragmentBase base;

    FundFlowMoreRefreshRunnable(FundFlowMoreFragmentBase base) {
        this.base = base;
    }

    @Override
    public final void run() {
        base.onRequestFailed();
    }
}
