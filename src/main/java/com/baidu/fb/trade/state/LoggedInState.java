/*
 * The state for a logged-in user with no bound trade account. It keeps auth options created with
 * (byte) 0 and returns them after the login check. Binding or updating an account passes both the
 * account and these options to a new BoundAccountState, and logout goes to LoggedOutState.
 * getTradeAccount is inherited, so it returns null after the check.
 */
package com.baidu.fb.trade.state;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.TradeAccountOptions;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;

/**
 * 已登录状态。
 */
public class LoggedInState extends BaseAccountState {

    public static final String STATE_NAME = LoggedInState.class.getSimpleName();

    /**
     * A repeated login stays in this state and only replaces the auth options with fresh ones.
     */
    @Override
    public final void onLogin() {
        LoginSession.getInstance();
        authAccount = new TradeAccountOptions((byte) 0);
    }

    @Override
    public final void onLogout() {
        manager.setState(new LoggedOutState(manager));
    }

    /**
     * The public entry point. The private constructor receives the default options.
     */
    public LoggedInState(TradeAccountManager manager) {
        this(manager, new TradeAccountOptions((byte) 0));
    }

    private LoggedInState(TradeAccountManager manager, TradeAccountOptions authAccount) {
        super(manager);
        LoginSession.getInstance();
        this.authAccount = authAccount;
    }

    @Override
    public final TradeAccountOptions getAuthAccount() throws BaiduAccountNotLoginException {
        super.getAuthAccount();
        return authAccount;
    }

    @Override
    public final void bindAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        super.bindAccount(account);
        manager.setState(new BoundAccountState(manager, account, authAccount));
    }

    @Override
    public final void updateAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        super.updateAccount(account);
        manager.setState(new BoundAccountState(manager, account, authAccount));
    }

    @Override
    public final String getStateName() {
        return STATE_NAME;
    }
}
