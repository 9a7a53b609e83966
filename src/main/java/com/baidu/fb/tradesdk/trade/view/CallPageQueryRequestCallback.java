/*
 * Queues a holdings query for the page once trading credentials are available, and clears the
 * holdings list when they cannot be obtained. onSuccess uses the token it is given and
 * onAccountReady the account's session key; both send the query type and broker details as strings
 * and copy showLoading into the request's ignoreError and resetOnFailure into its
 * filterByPosition. onError empties the adapter, notifies the list and shows the page's
 * update-failed state.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.PositionRequest;

final class CallPageQueryRequestCallback extends TradeCallbackAdapter {

  /**
   * {@link CallPage}
   */
  private CallPage page;

  /**
   * Copied unchanged into PositionRequest.filterByPosition; this class reads it nowhere else.
   */
  private boolean resetOnFailure;

  /**
   * 查询类型
   */
  private int requestType;

  /**
   * Copied unchanged into PositionRequest.ignoreError.
   */
  private boolean showLoading;

  /**
   * 构造函数
   *
   * @param page            {@link CallPage}
   * @param requestType     查询类型
   */
  CallPageQueryRequestCallback(CallPage page, int requestType, boolean showLoading,
                               boolean resetOnFailure) {
    super();
    this.page = page;
    this.requestType = requestType;
    this.showLoading = showLoading;
    this.resetOnFailure = resetOnFailure;
  }

  @Override
  public final void onError(int retcode, String retmsg) {
    super.onError(retcode, retmsg);
    // The adapter is emptied and notified before the failure state is shown.
    page.adapter.setStocks(null);
    page.adapter.notifyDataSetChanged();
    page.showUpdateFailed();
  }

  @Override
  public final void onSuccess(TradeAccount account, String broker, String token) {
    super.onSuccess(account, broker, token);

    // 持仓查询
    PositionRequest<CallPage> request = new PositionRequest<CallPage>(page.fragment.getActivity());
    request.queryPosition(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId),
        String.valueOf(account.getBroker().acountType),
        token, account.getAccountNo(), account.getAccountId());
    request.ignoreError = showLoading;
    request.filterByPosition = resetOnFailure;
    page.fragment.addTask(request);
  }

  @Override
  public final void onAccountReady(TradeAccount account, String broker, boolean error) {
    PositionRequest<CallPage> request = new PositionRequest<CallPage>(page.fragment.getActivity());
    // The error argument is not read; the request is queued with the account's session key in
    // place of a token.
    request.queryPosition(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId),
        String.valueOf(account.getBroker().acountType),
        account.getSessionKey(),
        account.getAccountNo(),
        account.getAccountId());
    request.ignoreError = showLoading;
    request.filterByPosition = resetOnFailure;
    page.fragment.addTask(request);
  }

}
