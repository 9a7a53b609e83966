/*
 * Default TradeCallback whose methods do nothing, plus a code that TradeCallbackManager sets to 20
 * or 30 at registration. Only callbacks whose code equals the notified state are answered.
 */
package com.baidu.fb.tradesdk.trade.dispatch;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 实现了一个默认的TradeCallback.
 */
public class TradeCallbackAdapter implements TradeCallback {
    private int code;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    @Override
    public void onAccountReady(TradeAccount account, String brokerId, boolean isSupportCSRC) {
        // do nothing
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // do nothing
    }

    @Override
    public void onSuccess(TradeAccount account, String brokerId, String accountType) {
        // do nothing
    }

}
