/*
 * Main-thread task posted when the transaction fragment becomes visible.
 */
package com.baidu.fb.trade.activity;

final class TransactionVisibilityTask implements Runnable {
    private TransactionFragment fragment;

    TransactionVisibilityTask(TransactionFragment transactionFragment) {
        this.fragment = transactionFragment;
    }

    @Override
    public final void run() {
        if (!fragment.hidden) {
            // The first run only clears loadPending, and later runs refresh the current view;
            // setting hidden to true makes repeat runs do nothing until setUserVisibleHint clears
            // it.
            if (!fragment.loadPending) {
                fragment.triggerRefresh();
            }
            fragment.loadPending = false;
            fragment.hidden = !fragment.hidden;
        }
    }
}
