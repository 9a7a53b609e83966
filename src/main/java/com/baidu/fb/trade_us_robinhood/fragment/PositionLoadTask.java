/*
 * Posted when the positions screen becomes visible. It sends the account and position requests
 * only if not already sent, then sets the fragment's requested flag.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

final class PositionLoadTask implements Runnable {
    private PositionFragment fragment;

    PositionLoadTask(PositionFragment positionFragment) {
        fragment = positionFragment;
    }

    @Override
    public final void run() {
        if (!fragment.requested) {
            PositionFragment.loadAccountAndPositions();
            fragment.requested = !fragment.requested;
        }
    }
}
