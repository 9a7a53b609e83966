/*
 * Two K-line drawing styles, coded 0 and 1.
 */
package com.baidu.fb.tradesdk.common;

/**
 * K线样式
 *
 */
public enum KLineType {
    SOILD(0),
    HOLLOW(1),
    ;

    public int value = 0;

    private KLineType(int value) {
        this.value = value;
    }

}
