/*
 * Quote snapshot for one stock: open, close, low, high and last prices as floats, a time as a
 * double, and bid and ask lists whose entries each pair a float price with an int volume.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class TransactionSpecResult {

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public TransactionSpec data;

    public class TransactionSpec {
        public String stockName;
        public String stockCode;
        public float openPrice;
        public float closePrice;
        public float lowPrice;
        public float highPrice;
        public float lastPrice;
        public List<Bid> bid;
        public List<Ask> ask;
        public double time;
    }

    public class Bid {
        public int volume;
        public float price;
    }

    public class Ask {
        public int volume;
        public float price;
    }
}
