/*
 * Reply to an order history query: a data wrapper around a List of OrderHistoryQuery entries. Each
 * entry holds entrustAmount and businessAmount as ints, entrustPrice and businessPrice as strings,
 * and repeats startDate and endDate.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class OrderHistoryQueryResult {
    public int errorNo;
    public String errorMsg;
    public Data data;

    public class Data {
        public List<OrderHistoryQuery> data;
    }

    public class OrderHistoryQuery {
        public int endDate;
        public String positionStr;
        public int entrustAmount;
        public int entrustDate;
        public int businessAmount;
        public String entrustPrice;
        public int entrustTime;
        public int startDate;
        public int entrustNo;
        public String stockCode;
        public String stockName;
        public String businessPrice;
        public String entrustBs;
        public String entrustStatus;
    }

}
