/*
 * Runnable that, when run, asks the held Transfer2Bank to request the account balance again.
 */
package com.baidu.fb.trade.activity.transfer;

final class Transfer2BankRunnable implements Runnable {
    private Transfer2Bank bank;

    Transfer2BankRunnable(Transfer2Bank bank) {
        this.bank = bank;
    }
    @Override
    public final void run() {
        this.bank.requestAccountBalance();
    }
}
