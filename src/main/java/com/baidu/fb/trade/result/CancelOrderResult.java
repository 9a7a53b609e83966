/*
 * Cancel response with error fields and the cancelled entry's entrust number, stock code, exchange
 * type and money type.
 */
package com.baidu.fb.trade.result;

public class CancelOrderResult {

    public class CancelOrder {
        public int entrustNo;
        public String stockCode;
        public String exchangeType;
        public String moneyType;
    }

    public int errorNo;
    public String errorMsg;
    public CancelOrder data;
}
