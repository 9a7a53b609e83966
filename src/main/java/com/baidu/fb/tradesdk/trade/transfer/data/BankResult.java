/*
 * Types the CommonResult payload as InternalData, which wraps an array of BankItem.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class BankResult extends CommonResult<BankResult.InternalData> {

    public class InternalData {
        public BankItem[] data;
    }
}
