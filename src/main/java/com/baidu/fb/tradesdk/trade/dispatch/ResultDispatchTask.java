/*
 * TradeCallbackManager.postResult posts this task to the main thread to deliver a success by
 * state. A 510 result reaches only callbacks tagged 20. A 550 result reaches code-20 callbacks and
 * then code-30 ones. notifyCallbacks chooses onSuccess when accountType is non-empty, and
 * otherwise onAccountReady with the session id and CSRC flag.
 */
package com.baidu.fb.tradesdk.trade.dispatch;

import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

final class ResultDispatchTask implements Runnable {

    private TradeCallbackManager owner;

    private String sessionId;

    private String accountType;

    private boolean isSupportCsrc;

    /**
     * 结果对应的状态 (510 或 550)
     */
    private int stateRequired;

    ResultDispatchTask(TradeCallbackManager owner, int state, String sessionId, String accountType,
            boolean isSupportCsrc) {
        this.owner = owner;
        this.stateRequired = state;
        this.sessionId = sessionId;
        this.accountType = accountType;
        this.isSupportCsrc = isSupportCsrc;
    }

    @Override
    public void run() {
        TradeStateManager.getInstance();
        switch (stateRequired) {
            case 510:
                owner.notifyCallbacks(20, true, 0, null, sessionId, accountType,
                        isSupportCsrc);
                break;
            case 550:
                owner.notifyCallbacks(20, true, 0, null, sessionId, accountType,
                        isSupportCsrc);
                owner.notifyCallbacks(30, true, 0, null, sessionId, accountType,
                        isSupportCsrc);
                break;
            default:
                break;
        }
    }
}
