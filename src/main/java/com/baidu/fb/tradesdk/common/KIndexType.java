/*
 * Six K-line indicator kinds, each carrying int code 0 through 5.
 */
package com.baidu.fb.tradesdk.common;

/**
 * K 线指标类型
 *
 */
public enum KIndexType {
    TURN_OVER(0),
    MOOD(1),
    KDJ(2),
    MACD(3),
    RSI(4),
    BOLL(5),
    ;

    public int value = 0;

    private KIndexType(int value) {
        this.value = value;
    }

}
