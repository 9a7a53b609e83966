/*
 * Entrust response whose rows sit at data.data.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class OrderQueryResult {

    /**
     * Same fields as OrderHistoryQuery, without its start and end dates.
     */
    public class OrderQuery{
        public int entrustNo;
        public String stockCode;
        public String stockName;
        public String entrustBs;
        public int entrustAmount;
        public float entrustPrice;
        public int entrustTime;
        public int entrustDate;
        public int businessAmount;
        public float businessPrice;
        public String positionStr;
        public String entrustStatus;
    }

    public class Data {
        public List<OrderQuery> data;
    }

    public int errorNo;
    public String errorMsg;
    public Data data;
}
