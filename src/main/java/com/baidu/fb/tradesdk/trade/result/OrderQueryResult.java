/*
 * Same shape as the order history reply but without startDate and endDate: a data wrapper around a
 * List of OrderQuery entries, with prices kept as strings and dates, times and amounts as ints.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class OrderQueryResult {

    public int errorNo;
    public String errorMsg;
    public Data data;

    public class Data {
        public List<OrderQuery> data;
    }

    public class OrderQuery {
        public String positionStr;
        public int entrustAmount;
        public int entrustDate;
        public int businessAmount;
        public String entrustPrice;
        public int entrustTime;
        public int entrustNo;
        public String stockCode;
        public String stockName;
        public String businessPrice;
        public String entrustBs;
        public String entrustStatus;
    }

}
