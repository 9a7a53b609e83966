/*
 * Reply to placing an order: error number and message, plus the entrust number as a string.
 */
package com.baidu.fb.tradesdk.trade.result;

public class CallPutOrderResult {

    public int errorNo;
    public String errorMsg;
    public CallPutOrder data;

    public class CallPutOrder {
        public String entrustNo;
    }
}
