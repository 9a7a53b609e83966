/*
 * Lists the currencies, each with its integer code 0, 1 or 2. toString returns that code as text
 * instead of the constant name.
 */
package com.baidu.fb.trade;

/**
 * 
 * 此类描述的是：币种
 */
public enum MoneyType {
    // 人民币
    RMB(0),
    // 美元
    US(1),
    // 港币
    HK(2);

    private int value = 0;

    private MoneyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // RMB prints as "0", not "RMB".
        return String.valueOf(value);
    }
}
