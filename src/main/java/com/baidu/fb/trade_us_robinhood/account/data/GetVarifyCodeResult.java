/*
 * Holds a reply with an error number, a message and a data object carrying a transId string.
 */
package com.baidu.fb.trade_us_robinhood.account.data;

public final class GetVarifyCodeResult {
    public Integer errorNo;

    public String errorMsg;

    public VarifyCodeInfo data;

    public static final class VarifyCodeInfo {
        public String transId;
    }
}
