/*
 * Runnable that TradeManager.postError queues on the main looper to turn a failure of the current
 * state into a result. Each failing state is mapped to the request level whose callbacks should
 * hear of it, and passed to dispatchResult with success false and no tokens. A failed token check
 * reports nothing and falls back to the validate state instead.
 */
package com.baidu.fb.trade.queue;

import static com.baidu.fb.trade.queue.TradeManager.*;

import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.state.TradeAccountManager;

final class DispatchTask implements Runnable{

	private int code;
	private int errorCode;
	private String message;
	private TradeManager requestManager;

	DispatchTask(TradeManager requestManager, int code, int errorCode, String message) {
		this.requestManager = requestManager;
		this.code = code;
		this.errorCode = errorCode;
		this.message = message;
	}

	@Override
	public final void run() {
		TradeAccountManager manager = TradeAccountManager.getInstance();
		switch (code) {
			case STATE_AUTHORIZE:
				requestManager.dispatchResult(CODE_QUERY, false, errorCode, message, null, null, null, false);
				break;
			case STATE_TRADE_AUTH:
				try {
					if (manager.getAuthAccount() != null) {
						// A failed unlock disables trading.
						manager.getAuthAccount().setEnabled(false);
					}
				} catch (BaiduAccountNotLoginException e) {
				}
				requestManager.dispatchResult(CODE_QUERY, false, errorCode, message, null, null, null, false);
				break;
			case STATE_ACCOUNT:
				requestManager.dispatchResult(CODE_ACCOUNT, false, errorCode, message, null, null, null, false);
				break;
			case STATE_VALIDATE:
				requestManager.dispatchResult(CODE_AUTHORIZE, false, errorCode, message, null, null, null, false);
				break;
			case STATE_REGISTER_FINISH:
				requestManager.dispatchResult(CODE_QUERY, false, errorCode, message,null, null, null, false);
				break;
			case STATE_CHECK_AUTH_VALID:
				// Error 10713 reopens validation with the pwdMode parameter, which makes
				// enterState show the account dialog instead of the login dialog; any other error
				// shows the login dialog.
				if (errorCode == ERROR_SESSION_INVALID) {
					String param = "pwdMode";
					String[] params = new String[1];
					params[0] = param;
					requestManager.enterState(STATE_VALIDATE,params);
				} else {
					requestManager.enterState(STATE_VALIDATE);
				}
				break;
			default:
				break;
		}
	}
}
