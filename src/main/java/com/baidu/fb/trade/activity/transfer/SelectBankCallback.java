/*
 * Trade callback for the bank-selection screen. onAccountError hands the account and token to the
 * activity's requestBankList, and onError sends the code and data to the activity's error
 * processor with the activity's error handler.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class SelectBankCallback extends SimpleTradeCallback {
    private SelectBankActivity activity;

    SelectBankCallback(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorData) {
        super.onError(errorCode, errorData);
        this.activity.getErrorProcessor().handleError(errorCode, errorData, this.activity.errorHandler);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        super.onAccountError(account, token);
        this.activity.requestBankList(account, token);
    }
}
