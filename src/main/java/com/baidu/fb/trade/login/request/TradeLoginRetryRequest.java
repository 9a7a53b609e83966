/*
 * Retry variant of the login request. It uses the same "dologin" path and the same setParams, but
 * has ID 2010003 and is processed by TradeLoginRetryHandler, which also calls setData after
 * decoding succeeds.
 */
package com.baidu.fb.trade.login.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.login.handler.TradeLoginRetryHandler;

/**
 * 登录交易系统请求
 */
public final class TradeLoginRetryRequest<T> extends BaseRequest<T> {

    public TradeLoginRetryRequest(Context context) {
        super(2010003);
        this.baseUrl = "dologin";
        this.taskConfig = new TradeLoginRetryHandler(context);
    }

    /** Broker, account type, account number and password of the login. */
    public final void setParams(int brokerId, int accountType, String account, String password) {
        // Both ints go in as decimal strings, e.g. account type 1 becomes "1"; the third common
        // parameter is null.
        addCommonParams(String.valueOf(brokerId), String.valueOf(accountType), null);
        putParam("account", account);
        putParam("password", password);
    }

}
