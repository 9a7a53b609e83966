/*
 * Represents the logged-in state: the account given at construction is returned by getAccount and
 * replaced directly by setAccount. getName returns TAG, the simple class name, which
 * TradeStateManager.isState compares against.
 */
package com.baidu.fb.tradesdk.trade.state;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 账号登录状态
 * 
 */
public class LoginState extends BaseTradeState {
    public static final String TAG = LoginState.class.getSimpleName();

    public LoginState(TradeStateManager stateManager, TradeAccount account) {
        super(stateManager);
        this.account = account;
    }

    @Override
    public final TradeAccount getAccount() {
        super.getAccount();
        return account;
    }

    @Override
    public final void setAccount(TradeAccount account) {
        super.setAccount(account);
        // Replacing the account keeps the manager in this state; a null account is stored as is.
        this.account = account;
    }

    @Override
    public final String getName() {
        return TAG;
    }

}
