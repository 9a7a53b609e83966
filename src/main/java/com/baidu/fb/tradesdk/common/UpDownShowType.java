/*
 * Maps up/down price colors to an int code and back; fromValue turns a stored code into a
 * constant.
 */
package com.baidu.fb.tradesdk.common;

/**
 * 涨跌颜色
 *
 */
public enum UpDownShowType {
    UP_RED_DOWN_GREEN(0),
    UP_GREEN_DOWN_RED(1),
    ;

    public int value = 0;

    private UpDownShowType(int value) {
        this.value = value;
    }

    public static UpDownShowType fromValue(int value) {
        switch (value) {
            case 0:
                return UP_RED_DOWN_GREEN;
            case 1:
                return UP_GREEN_DOWN_RED;
            // Unknown codes, e.g. 7, fall back to red-up, green-down.
            default:
                return UP_RED_DOWN_GREEN;
        }
    }
}
