package com.baidu.fb.trade_us_robinhood.account.common;

/**
 * Keys under which trade accounts are cached (see AccountCacher).
 */
public final class AccountConstants {
    /** The US brokerage account. */
    public static final String ROBIN_ACCOUNT = "KEY_ROBIN_ACCOUNT";

    private AccountConstants() {
    }
}
