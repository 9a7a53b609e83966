/*
 * Typed server reply whose payload wraps an array of BankItem entries.
 */
package com.baidu.fb.trade.transfer.data;

/**
 * Result of bank
 *
 */
public class BankResult extends CommonResult<BankResult.InternalData> {

    public class InternalData {
        public BankItem[] data;
    }

}
