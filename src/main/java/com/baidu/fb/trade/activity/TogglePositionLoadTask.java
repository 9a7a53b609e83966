package com.baidu.fb.trade.activity;

/**
 * The handler callback for toggle position loading.
 */
final class TogglePositionLoadTask implements Runnable {
    /**
     * The position fragment.
     */
    private PositionFragment fragment;

    /**
     * @param fragment the position fragment
     */
    TogglePositionLoadTask(PositionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs once per cleared flag: the reload happens only while pendingHide is false, and the flag
     * is then set to true.
     */
    @Override
    public final void run() {
        if (!fragment.pendingHide) {
            fragment.reload();
            fragment.pendingHide = !fragment.pendingHide;
        }
    }
}
