/*
 * Posted when the trading screen becomes visible. It refreshes the current page unless pendingHide
 * is set, then sets pendingHide so that later posts do nothing until the fragment is hidden.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

final class TransactionLoadTask implements Runnable {
    private TransactionFragment fragment;

    TransactionLoadTask(TransactionFragment transactionFragment) {
        fragment = transactionFragment;
    }

    @Override
    public final void run() {
        if (!fragment.pendingHide) {
            fragment.refreshCurrentPage();
            fragment.pendingHide = !fragment.pendingHide;
        }
    }
}
