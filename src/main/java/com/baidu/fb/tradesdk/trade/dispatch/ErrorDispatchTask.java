/*
 * TradeCallbackManager.postError posts this task to the main thread to route an error by the state
 * it arose in. In state 510, error 10713 moves the manager to 550 with the argument "pwdMode", so
 * handleState shows the NO_KEEP login dialog. Errors 10604 and 10710 move it to 550 with a normal
 * login. Any other code fails the waiting code-20 callbacks. In state 550 the error goes to
 * code-20 callbacks first, then code-30 ones, and other states are ignored.
 */
package com.baidu.fb.tradesdk.trade.dispatch;

import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

final class ErrorDispatchTask implements Runnable {

    private TradeCallbackManager owner;

    private int errorCode;

    private String errorMessage;

    /**
     * 出错时所处的状态 (510 或 550)
     */
    private int stateRequired;

    ErrorDispatchTask(TradeCallbackManager owner, int state, int errorCode, String errorMessage) {
        this.owner = owner;
        this.stateRequired = state;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        TradeStateManager.getInstance();
        switch (stateRequired) {
            case 510:
                switch (errorCode) {
                    case 10713:
                        String[] argument = {"pwdMode"};
                        owner.handleState(550, argument);
                        break;
                    case 10604:
                    case 10710:
                        owner.handleState(550);
                        break;
                    default:
                        owner.notifyCallbacks(20, false, errorCode, errorMessage,
                                null, null, false);
                        break;
                }
                break;
            case 550:
                owner.notifyCallbacks(20, false, errorCode, errorMessage, null,
                        null, false);
                owner.notifyCallbacks(30, false, errorCode, errorMessage, null,
                        null, false);
                break;
            default:
                break;
        }
    }

}
