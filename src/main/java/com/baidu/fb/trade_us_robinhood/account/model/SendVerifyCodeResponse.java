package com.baidu.fb.trade_us_robinhood.account.model;

/**
 * 发送验证码的返回
 */
public final class SendVerifyCodeResponse {
}
