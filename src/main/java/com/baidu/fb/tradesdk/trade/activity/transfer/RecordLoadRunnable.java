/*
 * Runnable that makes TransferRecordActivity request its transfer records again when it is
 * executed.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

final class RecordLoadRunnable implements Runnable {
    private TransferRecordActivity activity;

    RecordLoadRunnable(TransferRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadRecords();
    }
}
