/*
 * Groups the fixed value sets an order can take: side, trigger, price type and time in force, all
 * as lowercase constants.
 */
package com.baidu.fb.trade_us_robinhood.data.model;

/**
 * Order related model definitions
 */
public class Order {
    public static enum Side {
        buy, sell
    }

    public static enum Trigger {
        immediate, stop
    }

    public static enum Type {
        market, limit
    }

    public static enum TimeInForce {
        gfd, gtc
    }
}
