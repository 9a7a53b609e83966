/*
 * Shared reply shape for transfer calls: an error number, a message, and a typed payload in data.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class CommonResult<T> {
    public T data;
    public String errorMsg;
    public int errorNo;

    /**
     * Any non-zero errorNo counts as an error, and 0 means success.
     */
    public boolean hasError() {
        return this.errorNo != 0;
    }

    public String toString() {
        return "CommonResult{errorNo=" + this.errorNo + ", errorMsg='" + this.errorMsg + '\'' + ", data=" + this.data + '}';
    }
}
