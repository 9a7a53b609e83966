/*
 * A Runnable that calls updateBankInfo on the held Transfer2Bank fragment on whichever thread runs
 * it.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

/**
 * 刷新银行信息的任务
 */
final class RefreshTask implements Runnable {

    private Transfer2Bank bank;

    RefreshTask(Transfer2Bank bank) {
        this.bank = bank;
    }

    @Override
    public final void run() {
        this.bank.updateBankInfo();
    }
}
