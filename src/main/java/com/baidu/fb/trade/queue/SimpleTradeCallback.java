/*
 * No-op adapter for TradeCallback that also carries the request level TradeManager assigned to it,
 * plus two extra hooks that TradeManager calls directly.
 */
package com.baidu.fb.trade.queue;

import com.baidu.fb.trade.account.TradeAccount;

public class SimpleTradeCallback implements TradeCallback {

    /**
     * One of TradeManager's CODE_ values; dispatchResult compares it to decide which callbacks are
     * answered and removed.
     */
    private int code;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }


    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    public void onStatusChanged(int status, boolean success) {
    }

    public void onAccountError(TradeAccount tradeAccount, String token) {
    }

    @Override
    public void onAccountResult(TradeAccount tradeAccount, String message, String username) {
    }

    @Override
    public void onAccountStatus(TradeAccount tradeAccount, String message, boolean serverBackup) {
    }
}
