/*
 * Turns a usable trade account into an RMB balance query for the Transfer2Bank page. Both
 * onSuccess and onAccountReady build the same AccountBalanceRequest on the page's activity and
 * fill in the broker and account identifiers. Each then hands the request to the page through
 * addTask. onError only defers to the base adapter.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.tradesdk.trade.transfer.request.AccountBalanceRequest;
import com.baidu.fb.tradesdk.trade.transfer.data.AccountBalanceResult;

/**
 * 进入页面刷新数据的回调
 */
final class Transfer2BankCallback extends TradeCallbackAdapter {

    private Transfer2Bank bank;

    Transfer2BankCallback(Transfer2Bank bank) {
        this.bank = bank;
    }

    @Override
    public final void onError(int statusCode, String statusMsg) {
        super.onError(statusCode, statusMsg);
    }

    @Override
    public final void onSuccess(TradeAccount account, String key, String certificatePassword) {
        super.onSuccess(account, key, certificatePassword);
        // 查询人民币资金余额
        AccountBalanceRequest<AccountBalanceResult> r =
                new AccountBalanceRequest<AccountBalanceResult>(this.bank.getActivity(), AccountBalanceResult.class);
        r.putBodyParam("moneyType", TradeConstant.MoneyType.RMB.getValue());
        r.setLoginParams(account.getBroker().brokerId, account.getBroker().acountType, certificatePassword,
                account.getAccountNo(), account.getAccountId());

        // The request is queued on the page rather than sent here; addTask decides what runs it
        // and when.
        this.bank.addTask(r);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String key, boolean isLastRequestSucceed) {
        super.onAccountReady(account, key, isLastRequestSucceed);
        // 查询人民币资金余额
        AccountBalanceRequest<AccountBalanceResult> r =
                new AccountBalanceRequest<AccountBalanceResult>(this.bank.getActivity(), AccountBalanceResult.class);
        r.putBodyParam("moneyType", TradeConstant.MoneyType.RMB.getValue());
        // Unlike onSuccess, which passes certificatePassword in this slot, this path passes the
        // key string, because onAccountReady receives no certificate password.
        r.setLoginParams(account.getBroker().brokerId, account.getBroker().acountType, key,
                account.getAccountNo(), account.getAccountId());

        this.bank.addTask(r);
    }


}
