/*
 * Serves as the state TradeStateManager starts in: setAccount moves the manager to a new
 * LoginState holding that account, and the inherited getAccount returns null.
 */
package com.baidu.fb.tradesdk.trade.state;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 账号未登录状态
 * 
 */
public class LogoutState extends BaseTradeState {
    private static String TAG = LogoutState.class.getSimpleName();

    public LogoutState(TradeStateManager stateManager) {
        super(stateManager);
    }

    @Override
    public final void setAccount(TradeAccount account) {
        // Even a null account switches the manager to LoginState.
        stateManager.setState(new LoginState(stateManager, account));
    }

    @Override
    public final String getName() {
        return TAG;
    }

}
