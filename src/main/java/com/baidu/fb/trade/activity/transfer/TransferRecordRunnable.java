/*
 * Runnable kept as TransferRecordActivity's refreshTask; running it calls initDialogs to post a
 * new record request.
 */
package com.baidu.fb.trade.activity.transfer;

final class TransferRecordRunnable implements Runnable {
    private TransferRecordActivity activity;

    TransferRecordRunnable(TransferRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        this.activity.initDialogs();
    }
}
