package com.baidu.fb.trade.transfer.data;

/**
 * data for balance
 *
 */
public class Balance {
    /**
     * A double, so amounts are subject to binary rounding.
     */
    public double fund;
}
