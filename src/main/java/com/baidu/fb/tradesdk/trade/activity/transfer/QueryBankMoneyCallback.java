/*
 * Trade callback for QueryBankMoneyActivity. When an account becomes available on either path, it
 * builds a balance request from the selected bank item and the typed password, sends it, shows a
 * loading dialog and disables input. Errors go to the activity's error processor together with its
 * errorHandler.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;

final class QueryBankMoneyCallback extends TradeCallbackAdapter {
    private QueryBankMoneyActivity activity;

    QueryBankMoneyCallback(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // Calling super first keeps the adapter's own handling; the retry behaviour then comes
        // from activity.errorHandler.
        activity.getErrorProcessor().handleError(errorCode, errorMessage, activity.errorHandler);
    }

    @Override
    public final void onSuccess(TradeAccount account, String accountNumber, String secureKey) {
        super.onSuccess(account, accountNumber, secureKey);
        // The account number goes in the last argument and the slot before it is null;
        // onAccountReady swaps these two, and that is the only difference between the paths.
        Request2<?> request = LoginHelper.createBalanceRequestSdk(activity,
                activity.bankItem, account, activity.passwordCell.getText(), null, accountNumber);
        activity.sendRequest(request);
        activity.showLoadingDialog();
        QueryBankMoneyActivity.disableInput(activity);
    }

    @Override
    public final void onAccountReady(TradeAccount account,
                                     String accountNumber, boolean newAccount) {
        super.onAccountReady(account, accountNumber, newAccount);
        Request2<?> request = LoginHelper.createBalanceRequestSdk(activity,
                activity.bankItem, account, activity.passwordCell.getText(), accountNumber, null);
        activity.sendRequest(request);
        activity.showLoadingDialog();
        QueryBankMoneyActivity.disableInput(activity);
    }
}
