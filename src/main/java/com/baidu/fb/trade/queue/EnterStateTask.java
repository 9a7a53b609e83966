/*
 * Main-thread step posted by updateCode: it records the state as the threshold that later requests
 * are compared against, then enters that state.
 */
package com.baidu.fb.trade.queue;

final class EnterStateTask implements Runnable {

    private int code;
    private TradeManager requestManager;

    EnterStateTask(TradeManager requestManager, int code) {
        this.requestManager = requestManager;
        this.code = code;
    }

    @Override
    public final void run() {
        this.requestManager.threshold = code;
        this.requestManager.enterState(code);
    }
}
