/*
 * Response listing entrusts, with number, stock, side, amount, price, time, date, position,
 * exchange and status for each.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class CancelQueryResult {

    public class CancelQuery{
        public int entrustNo;//委托单号
        public String stockCode;//股票代码
        public String stockName;//股票名称
        public int entrustBs;//买卖标志
        public int entrustAmount;//委托数量
        public float entrustPrice;//委托价格
        public int entrustTime;//委托时间
        public int entrustDate;//委托日期
        public String positionStr;
        public String exchangeType;// 交易所类型
        public String entrustStatus;//委托状态
    }

    /**
     * The rows sit at data.data, since the outer data field holds this wrapper rather than the
     * list.
     */
    public class Data {
        public List<CancelQuery> data;
    }

    public int errorNo;
    public String errorMsg;
    public Data data;
}
