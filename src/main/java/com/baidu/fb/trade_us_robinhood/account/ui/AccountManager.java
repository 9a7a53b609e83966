package com.baidu.fb.trade_us_robinhood.account.ui;

import com.robinhood.android.sdk.models.accountinformation.Account;

/**
 * Keeps the user's brokerage account, as the accounts list last answered it.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private Account account;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccount(Account account) {
        this.account = account;
    }

    /** The account, or null before the accounts list has loaded. */
    public synchronized Account getAccount() {
        return account;
    }

    public Account getCurrentAccount() {
        return getAccount();
    }
}
