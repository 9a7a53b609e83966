/*
 * Server reply for bank transfer history: CommonResult error fields plus a payload wrapping an
 * array of BankSerialsItem records, each holding the record's strings as received, plus an int
 * transferType.
 */
package com.baidu.fb.trade.transfer.data;

/**
 * result for bank serials
 *
 */
public class BankSerialsResult extends CommonResult<BankSerialsResult.InterData> {

    public class InterData {
        public BankSerialsItem[] data;
    }

    public class BankSerialsItem {
        public int transferType;
        public String entrustNo;
        public String date;
        public String time;
        public String transName;
        public String occurBalance;
        public String remark;
        public String status;
        public String statusCode;
    }

}
