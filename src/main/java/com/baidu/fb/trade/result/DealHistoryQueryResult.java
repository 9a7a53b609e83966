/*
 * Past trade response: each row carries its start and end dates, entrust, side, stock, time,
 * amount, balance, price and date.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class DealHistoryQueryResult {

    public class DealHistoryQuery{
        public int startDate;
        public int endDate;
        public int entrustNo;
        public String positionStr;
        public int entrustBs;
        public String stockCode;
        public String stockName;
        public int businessTime;
        /**
         * businessAmount is a double here, while DealQuery holds the same field as an int.
         */
        public double businessAmount;
        public double businessBalance;
        public float businessPrice;
        public int businessDate;
    }

    public class Data {
        public List<DealHistoryQuery> data;
    }

    public int errorNo;
    public String errorMsg;
    public Data data;
}
