/*
 * Runs only while pendingHide is false: it calls the fragment's reload and then sets the flag to
 * true, so later runs do nothing until the flag is cleared.
 */
package com.baidu.fb.tradesdk.trade.activity;

final class PositionToggleTask implements Runnable {

    private PositionFragment fragment;

    PositionToggleTask(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.pendingHide) {
            fragment.reload();
            fragment.pendingHide = !fragment.pendingHide;
        }
    }
}
