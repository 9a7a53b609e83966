/*
 * Runnable that, each time it runs, asks the owning SelectBankActivity to load its bank list
 * again.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

final class BankListLoader implements Runnable {
    private SelectBankActivity activity;

    BankListLoader(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadBankList();
    }
}
