/*
 * Runs on the main thread after requestStateLocked posts it: it records the state as the manager's
 * minPriority, then asks handleState to enter that state.
 */
package com.baidu.fb.tradesdk.trade.dispatch;

final class StatusUpdateTask implements Runnable {

    private TradeCallbackManager owner;

    /**
     * 要进入的状态 (510 或 550)
     */
    private int state;

    StatusUpdateTask(TradeCallbackManager resultDecorator, int state) {
        this.owner = resultDecorator;
        this.state = state;
    }

    @Override
    public void run() {
        owner.minPriority = state;
        owner.handleState(state);
    }

}
