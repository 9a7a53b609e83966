/*
 * Types the CommonResult payload as InterData, which wraps an array of BankSerialsItem records.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class BankSerialsResult extends CommonResult<BankSerialsResult.InterData> {

    /**
     * One record: every value arrives as a string except transferType, which is an int.
     */
    public class BankSerialsItem {
        public String date;
        public String entrustNo;
        public String occurBalance;
        public String remark;
        public String status;
        public String statusCode;
        public String time;
        public String transName;
        public int transferType;
    }

    public class InterData {
        public BankSerialsItem[] data;
    }
}
