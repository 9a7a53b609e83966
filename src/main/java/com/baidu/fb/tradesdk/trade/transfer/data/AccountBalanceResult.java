/*
 * Types the CommonResult payload as AccountBalance and adds nothing else.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class AccountBalanceResult extends CommonResult<AccountBalance> {
}
