/*
 * Runnable that, when run, makes the held bank-selection activity fetch its bank list again.
 */
package com.baidu.fb.trade.activity.transfer;

final class SelectBankRunnable implements Runnable {
    private SelectBankActivity activity;

    SelectBankRunnable(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.fetchBanks();
    }
}
