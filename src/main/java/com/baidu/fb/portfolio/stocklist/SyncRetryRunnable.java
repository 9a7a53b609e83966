package com.baidu.fb.portfolio.stocklist;

/**
 * Posted by StockListSyncManager after a warning response; running it calls trySync to resend the
 * queue's first batch.
 */
final class SyncRetryRunnable implements Runnable {

    private StockListSyncManager manager;

    SyncRetryRunnable(StockListSyncManager m) {
        manager = m;
    }

    @Override
    public final void run() {
        manager.trySync();
    }
}
