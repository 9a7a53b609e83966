/*
 * Holds the current trade state for the whole process, created lazily through the Holder class and
 * starting in LogoutState. Each TradeState method forwards to the current state under the instance
 * lock. LogoutState.setAccount calls back into setState on the same thread, which re-enters the
 * same monitor, and Java monitors allow that.
 */
package com.baidu.fb.tradesdk.trade.state;

import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

public class TradeStateManager implements TradeState {
    // 交易状态
    private TradeState state;

    private TradeStateManager() {
        if (state == null) {
            state = new LogoutState(this);
        }

        state = state;
    }

    /**
     * The Holder nested class is initialized on first use, so the single instance is created the
     * first time getInstance runs.
     */
    public static TradeStateManager getInstance() {
        return Holder.INSTANCE;
    }

    static final class Holder {
        public static final TradeStateManager INSTANCE = new TradeStateManager();
    }

    @Override
    public synchronized final TradeAccount getAccount() {
        return state.getAccount();
    }

    /**
     * 设置账号
     * 
     * @param account
     *            交易账号
     */
    @Override
    public synchronized final void setAccount(TradeAccount account) {
        state.setAccount(account);
    }

    public synchronized final void setState(TradeState state) {
        this.state = state;
    }

    public synchronized final boolean isState(String tag) {
        // Comparison is by state name, for example isState(LoginState.TAG) is true only after
        // setAccount has been called while logged out.
        return TextUtils.equals(state.getName(), tag);
    }

    @Override
    public synchronized final String getName() {
        return state.getName();
    }

}
