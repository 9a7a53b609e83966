/*
 * Runnable that reloads the history order fragment once.
 */
package com.baidu.fb.trade.activity;

final class HistoryOrderLoadTask implements Runnable {
    private HistoryOrderFragment fragment;

    HistoryOrderLoadTask(HistoryOrderFragment historyOrderFragment) {
        this.fragment = historyOrderFragment;
    }

    @Override
    public final void run() {
        if (!fragment.loaded) {
            fragment.reloadAfterResult();
            // The flag was false here, so flipping it sets it true, and a later run does nothing
            // unless loaded is cleared.
            fragment.loaded = !fragment.loaded;
        }
    }
}
