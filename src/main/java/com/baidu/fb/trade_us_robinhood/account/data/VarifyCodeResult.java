/*
 * Holds a reply carrying only a boxed error number, which may be null, and a message.
 */
package com.baidu.fb.trade_us_robinhood.account.data;

public final class VarifyCodeResult {
    public Integer errorNo;

    public String errorMsg;
}
