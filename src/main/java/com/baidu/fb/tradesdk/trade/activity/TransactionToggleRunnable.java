/*
 * Runs once per hiddenPending cycle: while the flag is false, it refreshes the current page,
 * reports the toggle and sets the flag true, so repeats do nothing until it is cleared.
 */
package com.baidu.fb.tradesdk.trade.activity;

final class TransactionToggleRunnable implements Runnable {

    private TransactionFragment fragment;

    TransactionToggleRunnable(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.hiddenPending) {
            fragment.refreshCurrentPage();
            TransactionFragment.reportToggle();
            fragment.hiddenPending = !fragment.hiddenPending;
        }
    }
}
