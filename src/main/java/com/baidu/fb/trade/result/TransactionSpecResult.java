/*
 * Quote response for one stock: open, close, last, high and low prices, a time, and ask and bid
 * lists.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class TransactionSpecResult {

    /**
     * Ask and Bid share the same price and volume fields but are separate types, so the two lists
     * cannot be swapped for each other.
     */
    public class Ask{
        public float price;
        public int volume;
    }

    public class Bid{
        public float price;
        public int volume;
    }

    public class TransactionSpec{
        public String stockCode;
        public String stockName;
        public float openPrice;
        public float closePrice;
        public float lastPrice;
        public float highPrice;
        public float lowPrice;
        public int time;
        public List<Ask> ask;
        public List<Bid> bid;
    }

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public TransactionSpec data;
}
