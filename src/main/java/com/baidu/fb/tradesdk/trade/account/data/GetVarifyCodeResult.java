/*
 * Holds the reply to a captcha request: error number, message, and the new captcha id.
 */
package com.baidu.fb.tradesdk.trade.account.data;

/**
 * 获取验证码结果类
 */
public final class GetVarifyCodeResult {
    public static final class VarifyCodeInfo {
        public String captchaId;
    }
    public String errorMsg;
    public Integer errorNo;
    public VarifyCodeInfo data;
}
