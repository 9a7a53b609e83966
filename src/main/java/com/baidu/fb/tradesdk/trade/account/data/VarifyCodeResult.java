/*
 * Holds the reply to a captcha check: error number, message, and an isValid string.
 */
package com.baidu.fb.tradesdk.trade.account.data;

/**
 * 验证验证码图结果类
 */
public final class VarifyCodeResult {
    public static final class VarifyResult {
        public String isValid;
    }
    public String errorMsg;
    public Integer errorNo;
    public VarifyResult data;
}
