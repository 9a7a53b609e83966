/*
 * Types the CommonResult payload as Balance and adds nothing else.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class BankBalanceResult extends CommonResult<Balance> {
}
