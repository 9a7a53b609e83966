/*
 * Past entrust response: each row carries the query range, entrust date, number, stock, side,
 * amount, price, time, filled amount and price, position and status.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class OrderHistoryQueryResult {

    public class OrderHistoryQuery{
        public int startDate;
        public int endDate;
        public int entrustDate;
        public int entrustNo;
        public String stockCode;
        public String stockName;
        /**
         * entrustBs is a String here, but an int in the cancel and trade rows.
         */
        public String entrustBs;
        public int entrustAmount;
        public float entrustPrice;
        public int entrustTime;
        public int businessAmount;
        public float businessPrice;
        public String positionStr;
        public String entrustStatus;
    }

    public class Data {
        public List<OrderHistoryQuery> data;
    }

    public int errorNo;
    public String errorMsg;
    public Data data;
}
