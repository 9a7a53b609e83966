/*
 * Completion used by requestAccount that drops the query authorization each time the unlock state
 * is posted, so a stored query authorization cannot skip the gesture unlock; a missing Baidu login
 * is ignored.
 */
package com.baidu.fb.trade.queue;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.state.TradeAccountManager;

final class QueryAuthCompletion implements TradeManager.Completion {

   @Override
   public final void onReady() {
       try {
           TradeAccountManager.getInstance().getTradeAccount().removeAuth(TradeAccount.Auth.QUERY);
       } catch (BaiduAccountNotLoginException e) {
       }
   }
}
