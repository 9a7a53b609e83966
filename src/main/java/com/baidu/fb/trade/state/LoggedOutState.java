/*
 * The initial, logged-out state. Login moves the manager to a new LoggedInState, logout does
 * nothing, and the inherited accessors throw while the session has no one logged in.
 */
package com.baidu.fb.trade.state;

/**
 * 未登录状态。
 */
public class LoggedOutState extends BaseAccountState {

    public static final String STATE_NAME = LoggedOutState.class.getSimpleName();

    @Override
    public final void onLogin() {
        super.onLogin();
        manager.setState(new LoggedInState(manager));
    }

    @Override
    public final void onLogout() {
    }

    @Override
    public final String getStateName() {
        return STATE_NAME;
    }

    public LoggedOutState(TradeAccountManager manager) {
        super(manager);
    }

}
