/*
 * Small and big font sizes, coded 0 and 1.
 */
package com.baidu.fb.tradesdk.common;

/**
 * 字体大小
 *
 */
public enum FontSizeType {
    SMALL(0),
    BIG(1),
    ;

    public int value = 0;

    private FontSizeType(int value) {
        this.value = value;
    }

}
