package com.baidu.fb.trade.transfer.data;

/**
 * result for account Balance
 *
 */
public class AccountBalanceResult extends CommonResult<AccountBalance> {

}
