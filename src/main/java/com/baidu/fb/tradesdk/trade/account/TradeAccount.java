/*
 * Holds one broker trading account: broker info, account id and number, session key, a login flag
 * and a list of permissions. An empty id or number given to the constructor is filled from
 * AccountCacher using a fixed source and TradeConstants.secretKey. Permission checks go through
 * hasAuth, which also lets tradeAllowed veto TRADE, and addAuth relies on it to decide whether to
 * add.
 */
package com.baidu.fb.tradesdk.trade.account;

import android.text.TextUtils;

import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.tradesdk.trade.common.base.TradeConstants;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户账户。
 */
public final class TradeAccount {

    public static enum Auth {
        TRADE;
    }

    // 券商帐号Id
    private String accountId;

    // 资金账号
    private String accountNo;

    // 证券商信息
    private BrokerInfo broker;

    // SessionKey 存储的数据
    private String sessionKey;

    // 帐号权限
    private List<Auth> auths;

    // 为false时不认可交易授权
    private boolean tradeAllowed = true;

    // 登陆帐号状态
    private boolean loggedIn;

    public TradeAccount(BrokerInfo brokerInfo, String accountId, String accountNo) {
        this.broker = brokerInfo;
        this.accountId = accountId;
        this.auths = new ArrayList<TradeAccount.Auth>();
    	// TextUtils.isEmpty covers both null and "", so either is replaced by the cached gesture
    	// account id, while a non-empty id is kept as passed.
    	this.accountId=TextUtils.isEmpty(accountId)?AccountCacher.getGestureAccountId(AccountCacher.From.GUO_JIN, TradeConstants.secretKey):accountId;
        this.accountNo=TextUtils.isEmpty(accountNo)?AccountCacher.getGesturePhone(AccountCacher.From.GUO_JIN, TradeConstants.secretKey):accountNo;
    }

    public boolean hasAuth(Auth auth) {
        if (auth == Auth.TRADE && !tradeAllowed)
            return false;
        for (Auth item : auths) {
            if (item == auth)
                return true;
        }
        return false;
    }

    /**
     * Duplicates are avoided through hasAuth, whose answer for TRADE also depends on tradeAllowed.
     */
    public void addAuth(Auth auth) {
        if (!hasAuth(auth)) {
            auths.add(auth);
        }
    }

    /**
     * Returning right after the removal means the for-each iterator is never advanced after the
     * list has changed.
     */
    public boolean removeAuth(Auth auth) {
        for (Auth item : auths) {
            if (item == auth) {
                auths.remove(item);
                return true;
            }
        }
        return false;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    /**
     * 证券商SessionKey
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public BrokerInfo getBroker() {
        return broker;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountId() {
        return accountId;
    }

}
