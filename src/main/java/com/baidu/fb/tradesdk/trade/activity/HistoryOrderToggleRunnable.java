/*
 * Loads the first page of history orders once: after the query it flips dataLoaded to true, so
 * later runs do nothing until the flag is cleared.
 */
package com.baidu.fb.tradesdk.trade.activity;

final class HistoryOrderToggleRunnable implements Runnable {

    private HistoryOrderFragment fragment;

    HistoryOrderToggleRunnable(HistoryOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.dataLoaded) {
            fragment.queryFirstPage();
            fragment.dataLoaded = !fragment.dataLoaded;
        }
    }
}
