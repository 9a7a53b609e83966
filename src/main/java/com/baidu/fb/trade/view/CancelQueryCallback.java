/*
 * Carries the row count, the silent flag and the append flag of one list load from CancelOrderView
 * until an account is available. onAccountError then builds a CancelListRequest from the account's
 * broker and query token and queues it on the owner's fragment. The two flags travel in the
 * request's needsRefresh and hasMore fields, where onMessage reads them back.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.CancelListRequest;

final class CancelQueryCallback extends SimpleTradeCallback {
    private boolean append;
    private boolean silent;
    private int count;
    private CancelOrderView owner;

    CancelQueryCallback(CancelOrderView cancelPage, int count, boolean silent, boolean hasMore) {
        super();
        owner = cancelPage;
        this.count = count;
        this.silent = silent;
        this.append = hasMore;
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        if (owner.isFragmentAlive()) {
            // A failed load shows the retry view only if no list was loaded before, then defers to
            // the base handling.
            owner.showLoadingIfEmpty();
        }
        super.onError(errorCode, errorMsg);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        CancelListRequest cancelListRequest = new CancelListRequest<>(owner.fragment.getActivity());
        cancelListRequest.buildCancelListParams(String.valueOf(count),String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getQueryToken());
        cancelListRequest.needsRefresh = this.silent;
        cancelListRequest.hasMore = this.append;
        owner.fragment.addTask(cancelListRequest);
    }
}
