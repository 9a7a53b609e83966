/*
 * On an account error, it queues a PositionRequest on the owner's fragment. The request is built
 * from the stored bsType and from the account's broker id, account type and query token, with
 * keepOpen as needsRefresh and autoRefresh as hasMore. onError just passes the call to
 * SimpleTradeCallback, and the superclass's onAccountError is not called.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.PositionRequest;

final class SellSubmitCallback extends SimpleTradeCallback {
    private int bsType;
    private boolean autoRefresh;
    private boolean keepOpen;
    private CallPutOrderView owner;

    /**
     * These values are kept until onAccountError rebuilds the position request from them.
     */
    SellSubmitCallback(CallPutOrderView owner, int bsType, boolean keepOpen, boolean autoRefresh) {
        this.owner = owner;
        this.bsType = bsType;
        this.keepOpen = keepOpen;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public final void onError(int status, String msg) {
        super.onError(status, msg);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        PositionRequest req = new PositionRequest(owner.fragment.getActivity());
        req.buildPositionParams(String.valueOf(bsType),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getQueryToken());
        req.needsRefresh = keepOpen;
        req.hasMore = autoRefresh;
        owner.fragment.addTask(req);
    }
}
