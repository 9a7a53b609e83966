/*
 * Reply to a historical deal query: a data wrapper around a List of DealHistoryQuery entries. Each
 * entry carries startDate and endDate alongside a businessPrice string, businessBalance and
 * businessAmount as doubles, and the date and time as ints.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class DealHistoryQueryResult {

    public int errorNo;
    public String errorMsg;
    public Data data;

    public class Data {
        public List<DealHistoryQuery> data;
    }

    public class DealHistoryQuery {
        public String businessPrice;
        public int businessDate;
        public int endDate;
        public String positionStr;
        public double businessBalance;
        public double businessAmount;
        public String entrustBs;
        public int businessTime;
        public int entrustNo;
        public String stockCode;
        public int startDate;
        public String stockName;
    }

}
