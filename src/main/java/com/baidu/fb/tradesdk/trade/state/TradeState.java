/*
 * Defines the contract shared by the states and by TradeStateManager, which forwards each call to
 * its current state.
 */
package com.baidu.fb.tradesdk.trade.state;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 交易状态
 * 
 */
public interface TradeState {

    void setAccount(TradeAccount account);

    TradeAccount getAccount();

    String getName();

}
