/*
 * Trade callback for SelectBankActivity. Errors go to the activity's error processor with its
 * errorHandler, and once an account is available the bank list is requested for that account.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;

final class SelectBankCallback extends TradeCallbackAdapter {
    private SelectBankActivity activity;

    SelectBankCallback(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // 显示错误信息
        activity.getErrorProcessor().handleError(errorCode, errorMessage, activity.errorHandler);
    }

    @Override
    public final void onSuccess(TradeAccount account, String accountNumber, String secureKey) {
        super.onSuccess(account, accountNumber, secureKey);
        // 拿到银行
        SelectBankActivity.requestBankList(activity, account, secureKey);
    }

    @Override
    public final void onAccountReady(TradeAccount account,
                                     String accountNumber, boolean newAccount) {
        super.onAccountReady(account, accountNumber, newAccount);
        // 拿到银行
        SelectBankActivity.requestBankList(activity, account, accountNumber);
    }
}
