/*
 * The base for the trade account states. It holds the manager that owns the state machine, plus
 * the auth options and trade account that subclasses fill in. Every account accessor first checks
 * the live login session and throws BaiduAccountNotLoginException if no one is logged in. The base
 * getters then return null, so subclasses call super for the check and return their own field.
 */
package com.baidu.fb.trade.state;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.TradeAccountOptions;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;

/**
 * 账号登陆与绑定交易账号、标准用户账号授权
 */
public abstract class BaseAccountState implements TradeState {

    protected TradeAccountManager manager;
    protected TradeAccountOptions authAccount;
    protected TradeAccount tradeAccount;

    public BaseAccountState(TradeAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Makes no transition by default. Subclasses override it to move the manager to another state.
     */
    @Override
    public void onLogin() {
    }

    @Override
    public TradeAccountOptions getAuthAccount() throws BaiduAccountNotLoginException {
        checkLoggedIn();
        return null;
    }

    /**
     * Reads the session on every call, so a logout elsewhere makes the next accessor throw even if
     * the state has not changed yet.
     */
    private static void checkLoggedIn() throws BaiduAccountNotLoginException {
        if (!LoginSession.getInstance().isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
    }

    /**
     * @see TradeAccountManager#bindAccount
     */
    @Override
    public void bindAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        checkLoggedIn();
    }

    @Override
    public TradeAccount getTradeAccount() throws BaiduAccountNotLoginException {
        checkLoggedIn();
        return null;
    }

    /**
     * @see TradeAccountManager#updateAccount
     */
    @Override
    public void updateAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        checkLoggedIn();
    }

}
