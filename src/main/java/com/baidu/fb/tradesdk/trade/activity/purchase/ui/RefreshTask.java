/*
 * Runnable that runs the list fragment's loadData again; it is the retry action of that fragment's
 * RetryCallback.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

final class RefreshTask implements Runnable {
    private PurchaseListFragment fragment;

    RefreshTask(PurchaseListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadData();
    }
}
