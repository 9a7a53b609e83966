/*
 * Gson target for the bind-check reply: error number, message and CheckBindData payload.
 */
package com.baidu.fb.trade.login.result;

import com.baidu.fb.trade.login.data.CheckBindData;

public final class CheckBindResult {
    // 错误码
    public Integer errorNo;
    // 错误消息
    public String errorMsg;

    // 返回内容
    public CheckBindData data;
}
