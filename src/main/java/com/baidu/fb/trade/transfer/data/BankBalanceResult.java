package com.baidu.fb.trade.transfer.data;

/**
 * result of bank balance
 *
 */
public class BankBalanceResult extends CommonResult<Balance> {

}
