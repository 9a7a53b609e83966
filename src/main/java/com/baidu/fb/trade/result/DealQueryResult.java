/*
 * Trade response with the same row fields as the history version apart from the start and end
 * dates.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class DealQueryResult {

    public class DealQuery{
        public int entrustNo;
        public String positionStr;
        public int entrustBs;
        public String stockCode;
        public String stockName;
        public int businessTime;
        public int businessAmount;
        public double businessBalance;
        public float businessPrice;
        public int businessDate;
    }

    /**
     * The rows sit at data.data, since the outer data field holds this wrapper.
     */
    public class Data {
        public List<DealQuery> data;
    }

    public int errorNo;
    public String errorMsg;
    public Data data;
}
