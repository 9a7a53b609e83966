/*
 * Reply to the DoNewStock request: error number and message, plus a PurchaseOrderData with the
 * entrust, report, batch and seat numbers.
 */
package com.baidu.fb.tradesdk.trade.purchase.data;

public final class DoNewStockResult {
    public PurchaseOrderData data;
    public String errorMsg;
    public Integer errorNo;

    public static final class PurchaseOrderData {
        public int batchNo;
        public int entrustNo;
        public String entrustTime;
        public String initDate;
        public int reportNo;
        public String seatNo;
    }
}
