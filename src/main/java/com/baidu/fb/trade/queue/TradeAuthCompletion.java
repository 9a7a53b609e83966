/*
 * Completion used by requestTradeAuth that drops the trade authorization just before the validate
 * state is posted, so the login dialog opens without it; a missing Baidu login is ignored.
 */
package com.baidu.fb.trade.queue;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.state.TradeAccountManager;

final class TradeAuthCompletion implements  TradeManager.Completion {

	@Override
	public final void onReady() {
		try {
			TradeAccountManager.getInstance().getTradeAccount().removeAuth(TradeAccount.Auth.TRADE);
		} catch (BaiduAccountNotLoginException e) {
		}
	}
}
