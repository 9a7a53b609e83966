/*
 * Whether the K line follows the main chart, coded 0 and 1.
 */
package com.baidu.fb.tradesdk.common;

/**
 * K线跟随行情 enum
 *
 * 跟随主图
 *
 *
 */
public enum  KlineFollowType {
    FOLLOW(0),
    NOT_FOLLOW(1);


    private KlineFollowType(int value) {
        this.value = value;
    }

    public int value;
}
