/*
 * Payload of BankBalanceResult, holding a single string field named fund.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

public class Balance {
    public String fund;
}
