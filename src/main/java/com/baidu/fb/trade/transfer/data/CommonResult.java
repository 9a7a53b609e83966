/*
 * Generic reply envelope: errorNo and errorMsg describe a server-side failure and data carries the
 * typed payload; hasError treats any nonzero errorNo, negative included, as an error.
 */
package com.baidu.fb.trade.transfer.data;

/**
 * common result data
 *
 */
public class CommonResult<T> {
    // 错误信息
    public int errorNo;
    public String errorMsg;

    // 数据
    public T data;

    /**
     * @return 是否有错
     */
    public boolean hasError() {
        return errorNo != 0;
    }

    @Override
    public String toString() {
        return "CommonResult{" +
                "errorNo=" + errorNo +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
