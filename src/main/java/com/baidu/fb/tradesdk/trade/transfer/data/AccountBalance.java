/*
 * Carries the payload of AccountBalanceResult: one string field, fetchBalance.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class AccountBalance {
    public String fetchBalance;
}
