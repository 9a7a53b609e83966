/*
 * Holds one broker account's ID, query token, trade token, auto-login flag and a list of granted
 * Auth values. The token getters go through hasAuth, so a token is only handed out once the
 * matching Auth has been added with addAuth. A freshly built account has no auths, so both getters
 * return null until then. canTrade starts true; while it is false, hasAuth reports TRADE as
 * missing whatever the list holds.
 */
package com.baidu.fb.trade.account;

import com.baidu.fb.trade.login.data.BrokerInfo;

import java.util.ArrayList;
import java.util.List;

public final class TradeAccount {
    
    /**
    * 权限的定义：
    * <li>QUERY 查询权限
    * <li>TRADE 交易权限
    *
    */
    public enum Auth {
        QUERY,TRADE
    }
    
    // 当前交易账户所属券商
    private BrokerInfo broker;
    // 当前交易账号
    private String accountId;
    // 查询token
    private String queryToken;
    // 交易token
    private String tradeToken;
    // 自动登录
    private boolean autoLogin;
    // 交易权限
    private boolean canTrade = true;
    // 已拥有的权限
    private List<Auth> auths;
    
    /**
     * The auths list starts empty, so getQueryToken and getTradeToken both return null right after
     * construction.
     */
    public TradeAccount(BrokerInfo broker, String accountId) {
        this.broker = broker;
        this.accountId = accountId;
        this.auths = new ArrayList<Auth>();
    }
    
    public final String getAccountId() {
        return accountId;
    }
    
    public final void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }
    
    public final void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
    
    /**
    * 查询指定的权限是否存在
    *
    * @param auth
    * @return
    */
    public final boolean hasAuth(Auth auth) {
        // This check runs before the list scan, so a disabled trade right hides a TRADE entry that
        // is still stored in auths.
        if (auth == Auth.TRADE && !canTrade) {// 交易权限被禁用了
            return false;
        }
        
        for (Auth a : auths) {
            if (a == auth) {
                return true;
            }
        }
        return false;
    }
    
    public final BrokerInfo getBroker() {
        return broker;
    }
    
    /**
    * 增加一个指定的权限
    *
    * @param auth
    */
    public final void addAuth(Auth auth) {
        // Checking through hasAuth keeps each Auth at most once in the list while trading is
        // enabled.
        if (!hasAuth(auth)) {
            auths.add(auth);
        }
    }
    
    /**
    * 设置交易token
    *
    * @param tradeToken
    */
    public final void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }
    
    /**
    * 查询token
    *
    * @return
    */
    public final String getQueryToken() {
        if (hasAuth(Auth.QUERY)) {
            return queryToken;
        }
        return null;
    }
    
    /**
    * 重设交易账号
    *
    * @param accountId
    */
    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    
    /**
    * 删除一个权限
    *
    * @param auth
    * @return
    */
    public final boolean removeAuth(Auth auth) {
        // Removing inside the for-each loop works only because the method returns right after the
        // first removal; scanning further would throw ConcurrentModificationException.
        for (Auth a : auths) {
            if (a == auth) {
                auths.remove(a);
                return true;
            }
        }
        
        return false;
    }
    
    /**
    * 交易token
    *
    * @return
    */
    public final String getTradeToken() {
        // Yields null rather than the stored token when TRADE is absent or trading is disabled.
        if (hasAuth(Auth.TRADE)) {
            return tradeToken;
        }
        return null;
    }
    
    public final boolean isAutoLogin() {
        return autoLogin;
    }
    
}
