/*
 * Order submission response: error number and message, plus the entrust number.
 */
package com.baidu.fb.trade.result;

public class CallPutOrderResult {

    public class CallPutOrder {
        public String entrustNo;
    }

    public int errorNo;
    public String errorMsg;
    public CallPutOrder data;
}
