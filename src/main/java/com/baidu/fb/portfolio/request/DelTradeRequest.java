/*
 * Defines the request with code 2001045 for mystock/deltrade, run by ModifyTradeTask2.
 * setDeleteParams always puts uid. It puts stock_code and trade_id only when
 * LoginHelper.isEmptyString returns false for them, so empty values are left out of the request.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.ModifyTradeTask2;

import dalberen.pb.ModifyTradeResponse;

/**
 * 删除交易记录请求
 *
 */
public final class DelTradeRequest extends BaseRequest<ModifyTradeResponse> {
    public DelTradeRequest() {
        super(2001045);
        baseUrl = "mystock/deltrade";
        taskConfig = new ModifyTradeTask2();
    }

    private void addOptionalParam(String key, String value) {
        if (!LoginHelper.isEmptyString(value)) {
            putParam(key, value);
        }
    }

    public final void setDeleteParams(String uid, String code, String tradeId) {
        putParam("uid", uid);
        addOptionalParam("stock_code", code);
        addOptionalParam("trade_id", tradeId);
    }
}
