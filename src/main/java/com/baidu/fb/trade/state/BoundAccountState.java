/*
 * The state once a trade account is bound. It keeps the account and auth options, returns them
 * after the login check, and replaces the account on bind or update without changing state. Login
 * moves the manager to a fresh LoggedInState, which drops the bound account. Logout moves it to
 * LoggedOutState.
 */
package com.baidu.fb.trade.state;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.TradeAccountOptions;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;

/**
 * 已绑定状态。
 */
public class BoundAccountState extends BaseAccountState {

    /**
     * TradeAccountManager.isState compares against this simple class name.
     */
    public static final String STATE_NAME = BoundAccountState.class.getSimpleName();

    @Override
    public final void onLogin() {
        manager.setState(new LoggedInState(manager));
    }

    @Override
    public final void onLogout() {
        manager.setState(new LoggedOutState(manager));
    }

    public BoundAccountState(TradeAccountManager manager, TradeAccount tradeAccount, TradeAccountOptions authAccount) {
        super(manager);
        this.tradeAccount = tradeAccount;
        // With null options, new ones built with (byte) 0 are used and no auth is added. With
        // options that report ready, QUERY auth is added to tradeAccount, so the account must be
        // non-null in that case.
        if (authAccount == null) {
            LoginSession.getInstance();
            this.authAccount = new TradeAccountOptions((byte) 0);
        } else {
            this.authAccount = authAccount;
            if (authAccount.isReady()) {
                this.tradeAccount.addAuth(TradeAccount.Auth.QUERY);
            }
        }
    }

    @Override
    public final TradeAccountOptions getAuthAccount() throws BaiduAccountNotLoginException {
        // Called only for its login check, since the base version returns null.
        super.getAuthAccount();
        return authAccount;
    }

    @Override
    public final void bindAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        super.bindAccount(account);
        this.tradeAccount = account;
    }

    @Override
    public final TradeAccount getTradeAccount() throws BaiduAccountNotLoginException {
        super.getTradeAccount();
        return tradeAccount;
    }

    @Override
    public final void updateAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        super.updateAccount(account);
        this.tradeAccount = account;
    }

    @Override
    public final String getStateName() {
        return STATE_NAME;
    }

}
