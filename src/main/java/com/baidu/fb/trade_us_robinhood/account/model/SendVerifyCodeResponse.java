/*
 * Reply to a send-code request. Gson fills data with a GetVarifyCodeResult.VarifyCodeInfo.
 */
package com.baidu.fb.trade_us_robinhood.account.model;

import com.baidu.fb.trade_us_robinhood.account.data.GetVarifyCodeResult;

/**
 * 发送验证码的返回
 */
public final class SendVerifyCodeResponse {
    public GetVarifyCodeResult.VarifyCodeInfo data;
}
