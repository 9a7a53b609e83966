package com.baidu.fb.trade.activity;

/**
 *  The handler callback for toggle the order flag.
 */
final class ToggleOrderFlagTask implements Runnable {
    /**
     * The order fragment.
     */
    private OrderFragment fragment;

    /**
     * @param fragment the order fragment
     */
    ToggleOrderFlagTask(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs once per cleared flag: the reload happens only while loaded is false, and the flag is
     * then set to true.
     */
    @Override
    public final void run() {
        if (!fragment.loaded) {
            fragment.reloadAfterResult();
            fragment.loaded = !fragment.loaded;
        }
    }
}
