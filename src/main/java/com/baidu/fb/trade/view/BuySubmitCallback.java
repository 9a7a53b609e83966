/*
 * On an account error, it queues a PositionRequest on the owner's fragment. The request is built
 * from the stored priceType and from the account's broker id, account type and query token.
 * keepOpen becomes needsRefresh and autoRefresh becomes hasMore. onError just passes the call to
 * SimpleTradeCallback.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.PositionRequest;

final class BuySubmitCallback extends SimpleTradeCallback {
  private int priceType;
  private boolean autoRefresh;
  private boolean keepOpen;
  private CallPutView owner;

  /**
   * The values are kept until onAccountError rebuilds the request from them.
   */
  BuySubmitCallback(CallPutView owner, int priceType, boolean keepOpen, boolean autoRefresh) {
    this.owner = owner;
    this.priceType = priceType;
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
    req.buildPositionParams(String.valueOf(priceType),
        String.valueOf(account.getBroker().brokerId),
        String.valueOf(account.getBroker().acountType),
        account.getQueryToken());
    req.needsRefresh = keepOpen;
    req.hasMore = autoRefresh;
    owner.fragment.addTask(req);
  }
}
