/*
 * Same shape as the deal history reply but without startDate and endDate, and businessAmount is an
 * int here rather than a double.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class DealQueryResult {

    public int errorNo;
    public String errorMsg;
    public Data data;

    public class Data {
        public List<DealQuery> data;
    }

    public class DealQuery {
        public String businessPrice;
        public int businessDate;
        public String positionStr;
        public double businessBalance;
        public int businessAmount;
        public String entrustBs;
        public int businessTime;
        public int entrustNo;
        public String stockCode;
        public String stockName;
    }

}
