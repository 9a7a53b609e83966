package com.baidu.fb.trade_us_robinhood.account.model;

/**
 * 校验验证码的返回
 */
public final class CheckVerifyCodeResponse {
}
