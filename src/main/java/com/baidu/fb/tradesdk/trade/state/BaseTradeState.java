/*
 * Acts as the base for trade states: it holds the state manager and an account field. Its
 * setAccount ignores its argument and its getAccount returns null, so a subclass that does not
 * override them reports no account.
 */
package com.baidu.fb.tradesdk.trade.state;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 交易状态基类
 * 
 */
public abstract class BaseTradeState implements TradeState {

    protected TradeStateManager stateManager;

    protected TradeAccount account;

    public BaseTradeState(TradeStateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void setAccount(TradeAccount account) {

    }

    @Override
    public TradeAccount getAccount() {
        return null;
    }

}
