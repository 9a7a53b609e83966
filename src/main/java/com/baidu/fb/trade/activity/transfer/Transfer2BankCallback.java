/*
 * Trade callback used by the Transfer2Bank screen. onAccountError builds an account balance
 * request for RMB, fills it with the account's query token and its broker's account type and id,
 * and queues it through Transfer2Bank.addTask. onError only runs the base handling.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.transfer.data.AccountBalanceResult;
import com.baidu.fb.trade.transfer.request.AccountBalanceRequest;

final class Transfer2BankCallback extends SimpleTradeCallback {
    private Transfer2Bank bank;

    Transfer2BankCallback(Transfer2Bank bank) {
        this.bank = bank;
    }

    @Override
    public final void onError(int errorCode, String errorData) {
        super.onError(errorCode, errorData);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        super.onAccountError(account, token);
        AccountBalanceRequest request = new AccountBalanceRequest<>(this.bank.getActivity(),
                AccountBalanceResult.class);
        request.putParam("moneyType", TradeConstant.MoneyType.RMB.getValue());
        request.putParam("queryToken", account.getQueryToken());
        request.putParam("accountType", account.getBroker().acountType);
        request.putParam("brokerId", account.getBroker().brokerId);
        this.bank.addTask(request);
    }
}
