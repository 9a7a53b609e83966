/*
 * Completion that, when its flag is true, drops the query authorization from the stored trade
 * account just before TradeManager posts a state, so the unlock step cannot be skipped; a missing
 * Baidu login is ignored.
 */
package com.baidu.fb.trade.queue;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.state.TradeAccountManager;

final class ConditionalQueryAuthCompletion implements TradeManager.Completion {

	private boolean condition;

	ConditionalQueryAuthCompletion(boolean condition) {
		this.condition = condition;
	}

	@Override
	public final void onReady() {
		if (condition) {
			try {
				TradeAccountManager.getInstance().getTradeAccount().removeAuth(TradeAccount.Auth.QUERY);
			} catch (BaiduAccountNotLoginException e) {
			}
		}
	}
}
