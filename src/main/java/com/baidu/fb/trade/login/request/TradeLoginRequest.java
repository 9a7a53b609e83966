/*
 * Login request with ID 2010002 and path "dologin", processed by TradeLoginHandler. setParams adds
 * broker and account type through addCommonParams, then account and password as named parameters.
 */
package com.baidu.fb.trade.login.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.login.handler.TradeLoginHandler;

/**
 * 登录交易系统请求
 */
public final class TradeLoginRequest<T> extends BaseRequest<T> {

    public TradeLoginRequest(Context context) {
        super(2010002);
        this.baseUrl = "dologin";
        this.taskConfig = new TradeLoginHandler(context);
    }

    /** Broker, account type, account number and password of the login. */
    public final void setParams(int brokerId, int accountType, String account, String password) {
        // Both ints are passed as decimal strings, e.g. broker 1 becomes "1"; the third common
        // parameter is null.
        addCommonParams(String.valueOf(brokerId), String.valueOf(accountType), null);
        putParam("account", account);
        putParam("password", password);
    }

}
