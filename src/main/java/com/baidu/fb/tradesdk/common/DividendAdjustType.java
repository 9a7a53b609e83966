/*
 * Two dividend adjustment modes, each with an int code, 0 and 1.
 */
package com.baidu.fb.tradesdk.common;

/**
 * 复权类型
 *
 */
public enum DividendAdjustType {
    NO_ADJUST(0),
    BEFORE_DIVIDEND_ADJUST(1),
    ;

    public int value = 0;

    private DividendAdjustType(int value) {
        this.value = value;
    }

}
