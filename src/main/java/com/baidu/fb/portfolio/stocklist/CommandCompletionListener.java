/*
 * When the concept sync manager reports a change, every pending stock-list command is dropped and
 * the emptied queue is persisted.
 */
package com.baidu.fb.portfolio.stocklist;

import com.baidu.fb.sync.RefreshListener;

final class CommandCompletionListener implements RefreshListener {

    private StockListSyncManager manager;

    CommandCompletionListener(StockListSyncManager m) {
        manager = m;
    }

    @Override
    public final void onConceptChanged() {
        manager.clearCommands();
    }
}
