package com.baidu.fb.trade.state;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.TradeAccountOptions;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;

/**
 * 账户状态。
 */
public interface TradeState {

    /**
     * 通知状态机账号已登录。
     */
    void onLogin();

    /**
     * 获取当前状态机的名称，比如BoundAccountState。
     *
     * @return
     */
    String getStateName();

    /**
     * 通知状态机账号已退出登录。
     */
    void onLogout();

    /**
     * 获取登录的账号信息
     *
     * @return
     * @throws BaiduAccountNotLoginException
     */
    TradeAccountOptions getAuthAccount() throws BaiduAccountNotLoginException;

    /**
     * 绑定交易帐号
     *
     * @param account
     * @throws BaiduAccountNotLoginException
     */
    void bindAccount(TradeAccount account) throws BaiduAccountNotLoginException;

    /**
     * 获取交易帐号
     *
     * @return
     * @throws BaiduAccountNotLoginException
     */
    TradeAccount getTradeAccount() throws BaiduAccountNotLoginException;

    /**
     * 更新交易帐号
     *
     * @param account
     * @throws BaiduAccountNotLoginException
     */
    void updateAccount(TradeAccount account) throws BaiduAccountNotLoginException;

}
