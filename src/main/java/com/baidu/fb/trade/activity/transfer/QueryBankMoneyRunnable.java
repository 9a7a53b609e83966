/*
 * Runnable that, when run, asks the held bank-balance activity to query the balance again.
 */
package com.baidu.fb.trade.activity.transfer;

final class QueryBankMoneyRunnable implements Runnable {
    private QueryBankMoneyActivity activity;

    QueryBankMoneyRunnable(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        this.activity.queryBalance();
    }
}
