/*
 * Runnable that runs the balance query of QueryBankMoneyActivity again each time it is executed.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

final class QueryMoneyRefresher implements Runnable {
    private QueryBankMoneyActivity activity;

    QueryMoneyRefresher(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.queryBalance();
    }
}
