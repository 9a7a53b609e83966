/*
 * Callback with no arguments and no result, invoked through call.
 */
package com.baidu.fb.trade_common.callback;

public interface Callback {
    /**
     * 回调接口
     */
    public void call();
}
