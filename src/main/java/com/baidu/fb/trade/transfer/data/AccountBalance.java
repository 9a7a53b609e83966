package com.baidu.fb.trade.transfer.data;

/**
 * data for AccountBalance
 *
 */
public class AccountBalance {
    /**
     * Kept as a string, so the value reaches callers as the server sent it.
     */
    public String fetchBalance;
}
