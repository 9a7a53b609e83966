/*
 * Runnable that TradeManager.postResult queues on the main looper when the current state succeeds.
 * It walks the chain authorize, unlock, account check, validate. Each step reports to the
 * callbacks waiting at its level through dispatchResult, then enters the next state only if
 * pendingCode asks for a stronger level, so one request can drive several steps in order.
 */
package com.baidu.fb.trade.queue;

import static com.baidu.fb.trade.queue.TradeManager.*;

import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.state.TradeAccountManager;

final class ResultTask implements Runnable{

        private int code;
        private String token;
        private String message;
        private String apiToken;
        private boolean serverBackup;
        private TradeManager requestManager;

        ResultTask(TradeManager requestManager, int code, String token, String msg, String apiToken, boolean serverBackup) {
            this.requestManager = requestManager;
            this.code = code;
            this.token = token;
            this.message = msg;
            this.apiToken = apiToken;
            this.serverBackup = serverBackup;

        }

        @Override
        public final void run() {
            TradeAccountManager manager = TradeAccountManager.getInstance();
            switch (code) {
                case STATE_AUTHORIZE:
                    // After a Baidu login the binding check runs next; listeners hear of the login
                    // only after that state has been entered.
                    requestManager.enterState(STATE_ACCOUNT);
                    for(SimpleTradeCallback callback : requestManager.callbacks){
                        callback.onStatusChanged(STATE_AUTHORIZE, true);
                    }
                    break;
                case STATE_TRADE_AUTH:
                    try {
                        if (manager.getAuthAccount() != null) {
                            // A successful unlock enables trading again.
                            manager.getAuthAccount().setEnabled(true);
                        }
                    } catch (BaiduAccountNotLoginException e) {
                    }
                    requestManager.dispatchResult(CODE_QUERY, true, 0, null, token, null, null, false);
                    // Example: a trade request set pendingCode to 20, so after the query token is
                    // handed out (20 > 10) the account check follows; a plain query (10) stops
                    // here.
                    if (requestManager.pendingCode > CODE_QUERY) {
                        requestManager.enterState(STATE_ACCOUNT);
                    }
                    break;
                case STATE_ACCOUNT:
                    try {
                        if (manager.getAuthAccount() != null) {
                            // A disabled auth account means the last unlock failed, so the unlock
                            // is repeated first; its success re-enters this state, and the break
                            // leaves the switch without dispatching.
                            if(!manager.getAuthAccount().isEnabled()){
                                requestManager.enterState(STATE_TRADE_AUTH);
                                break;
                            }
                        }
                    } catch (BaiduAccountNotLoginException e) {
                    }
                    requestManager.dispatchResult(CODE_ACCOUNT, true, 0, null, token, null, null, false);
                    if (requestManager.pendingCode > CODE_ACCOUNT) {
                        requestManager.enterState(STATE_VALIDATE);
                    }
                    break;
                case STATE_VALIDATE:
                    // Validation, register finish and token check all end the chain with the
                    // authorize-level result, including its API token.
                    requestManager.dispatchResult(CODE_AUTHORIZE, true, 0, null, token, message, apiToken, serverBackup);
                    break;
                case STATE_REGISTER_FINISH:
                    requestManager.dispatchResult(CODE_AUTHORIZE, true, 0, null, token, message, apiToken, serverBackup);
                    break;
                case STATE_CHECK_AUTH_VALID:
                    requestManager.dispatchResult(CODE_AUTHORIZE, true, 0, null, token, message, apiToken, serverBackup);
                    break;
                default:
                    break;
            }
        }
    }
