/*
 * A process-wide state machine for the trade account. It is a lazily created singleton that
 * forwards every TradeState call to its current state under its own lock. States switch it by
 * calling setState, so a forwarded call such as bindAccount or onLogin can replace the state while
 * the lock is held, since Java monitors are reentrant. isState compares the current state's name
 * with constants such as BoundAccountState.STATE_NAME.
 */
package com.baidu.fb.trade.state;

import android.text.TextUtils;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.TradeAccountOptions;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;

/**
 * 帐号的状态机管理
 */
public class TradeAccountManager implements TradeState {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = TradeAccountManager.class.getSimpleName();
    /**
     * Never null after construction, and starts as a LoggedOutState.
     */
    private TradeState state;

    /**
     * The holder idiom: the class loader creates INSTANCE on the first getInstance call, once and
     * with thread safety.
     */
    private static final class Holder {
        public static final TradeAccountManager INSTANCE = new TradeAccountManager();
    }

    public static TradeAccountManager getInstance() {
        return Holder.INSTANCE;
    }

    private TradeAccountManager() {
        if (state == null) {
            state = new LoggedOutState(this);
        }
        // Syncs the starting state with the session. If someone is logged in,
        // LoggedOutState.onLogin switches to LoggedInState through setState. Otherwise onLogout
        // keeps the LoggedOutState.
        if (LoginSession.getInstance().isLoggedIn()) {
            state.onLogin();
        } else {
            state.onLogout();
        }
        state = state;
    }

    @Override
    public final synchronized TradeAccountOptions getAuthAccount() throws BaiduAccountNotLoginException {
        return state.getAuthAccount();
    }

    /**
     * 帐号发生了变化，进行状态扭转
     *
     * @param account
     */
    @Override
    public final synchronized void bindAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        state.bindAccount(account);
    }

    /**
     * 设置某个状态机。
     *
     * @param state
     */
    public final synchronized void setState(TradeState state) {
        this.state = state;
    }

    /**
     * For example, isState(LoggedInState.STATE_NAME) is true after a login and stays true until an
     * account is bound or the user logs out.
     */
    public final synchronized boolean isState(String stateName) {
        return TextUtils.equals(state.getStateName(), stateName);
    }

    /**
     * 获取交易帐号
     */
    @Override
    public final synchronized TradeAccount getTradeAccount() throws BaiduAccountNotLoginException {
        return state.getTradeAccount();
    }

    /**
     * 更新交易帐号
     */
    @Override
    public final synchronized void updateAccount(TradeAccount account) throws BaiduAccountNotLoginException {
        state.updateAccount(account);
    }

    @Override
    public final synchronized void onLogin() {
        state.onLogin();
    }

    @Override
    public final synchronized String getStateName() {
        return state.getStateName();
    }

    /**
     * 退出登录
     */
    @Override
    public final synchronized void onLogout() {
        state.onLogout();
    }

}
