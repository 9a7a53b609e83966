/*
 * Reply to the cancel query: a data wrapper around a List of CancelQuery entries. Each entry keeps
 * its price as a string and its date, time and amount as ints, alongside the side, status,
 * exchange and position strings.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class CancelQueryResult {
    public int errorNo;
    public String errorMsg;
    public Data data;

    public class Data {
        public List<CancelQuery> data;
    }

    public class CancelQuery {
        public String entrustPrice;
        public String entrustBs;
        public int entrustDate;
        public String stockCode;
        public String positionStr;
        public String stockName;
        public int entrustAmount;
        public int entrustTime;
        public int entrustNo;
        public String exchangeType;
        public String entrustStatus;
    }
}
