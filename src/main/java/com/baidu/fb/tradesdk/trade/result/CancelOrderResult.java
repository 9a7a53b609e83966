/*
 * Cancel-order reply: error number, message, and the stock code, money type, exchange type and
 * entrust number.
 */
package com.baidu.fb.tradesdk.trade.result;

public class CancelOrderResult {

    public int errorNo;
    public String errorMsg;
    public CancelOrder data;

    public class CancelOrder {
        public String stockCode;
        public String moneyType;
        public String exchangeType;
        public int entrustNo;
    }

}
