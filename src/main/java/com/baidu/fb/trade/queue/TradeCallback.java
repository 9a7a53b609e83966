/*
 * Listener for trade results: errors, a result carrying an API token, or an account status with
 * the server backup flag.
 */
package com.baidu.fb.trade.queue;

import com.baidu.fb.trade.account.TradeAccount;

public interface TradeCallback {
    void onError(int errorCode, String errorMessage);

    void onAccountResult(TradeAccount tradeAccount, String tradeToken, String massage);

    void onAccountStatus(TradeAccount tradeAccount, String apiToken, boolean serverBackup);
}
