/*
 * Once the trade account is available, queues a PositionRequest for positions of the given type on
 * the page's fragment. On error it stops both pull-refresh indicators and shows the update
 * failure. The two flags are copied onto each request.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.PositionRequest;

/**
 * 查询持仓回调
 */
final class SubmitTradeCallback extends TradeCallbackAdapter {

    private PutPage page;

    private int type;

    /**
     * Copied into the request's ignoreError setting.
     */
    private boolean flag;

    /**
     * Copied into the request's filterByPosition setting.
     */
    private boolean secondFlag;

    SubmitTradeCallback(PutPage page, int type, boolean flag, boolean secondFlag) {
        this.page = page;
        this.type = type;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void onError(int code, final String error) {
        super.onError(code, error);
        // Both the pull-down and the pull-up states are ended, since the callback does not know
        // which gesture, if any, started the query.
        page.pullToRefreshList.onPullDownRefreshComplete();
        page.pullToRefreshList.onPullUpRefreshComplete();
        page.showUpdateFailed();
    }

    @Override
    public final void onSuccess(final TradeAccount account, final String className,
                                final String action) {
        super.onSuccess(account, className, action);
        PositionRequest request = new PositionRequest(page.fragment.getActivity());
        // The type is sent as a string, so 1 becomes "1". The action string fills the slot that
        // onAccountReady fills with the account's session key.
        request.queryPosition(String.valueOf(type),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), action, account.getAccountNo(),
                account.getAccountId());
        request.ignoreError = flag;
        request.filterByPosition = secondFlag;
        page.fragment.addTask(request);
    }

    @Override
    public final void onAccountReady(final TradeAccount account, final String className,
                                     final boolean visible) {
        PositionRequest request = new PositionRequest(page.fragment.getActivity());
        request.queryPosition(String.valueOf(type),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getSessionKey(),
                account.getAccountNo(), account.getAccountId());
        request.ignoreError = flag;
        request.filterByPosition = secondFlag;
        page.fragment.addTask(request);
    }
}
