/*
 * Bind-status request with ID 2010001 and path "checkbind", processed by CheckBindHandler, which
 * uses the Context to open its asset.
 */
package com.baidu.fb.trade.login.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.login.handler.CheckBindHandler;

/**
 * 检查帐户绑定状态的请求
 */
public final class CheckBindRequest<T> extends BaseRequest<T> {

    public CheckBindRequest(Context context) {
        super(2010001);
        this.baseUrl = "checkbind";
        this.taskConfig = new CheckBindHandler(context);
    }

}
