/*
 * Sets up a login request by passing 2010003 to TradeRequest, setting the relative URL "dologin"
 * and attaching a LoginTask that performs the network call.
 */
package com.baidu.fb.tradesdk.trade.login.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.login.task.LoginTask;

/**
 * login请求类，方法提交登录请求
 *
 * @param < T >数据类型
 */
public final class TradeLoginRequest<T> extends TradeRequest<T> {
    /**
     * 构造方法
     *
     * @param mContext 上下文
     */
    public TradeLoginRequest(Context mContext) {
        super(2010003);
        this.baseUrl = "dologin";
        // LoginTask keeps this Context to open its certificate asset.
        this.taskConfig = new LoginTask(mContext);
    }
}
