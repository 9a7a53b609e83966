/*
 * Fragment showing this month's order (entrust) history in a pull-to-refresh list paged 20 rows at
 * a time. queryOrders sends a HistoryEntrustRequest or waits for authentication. onResponse, under
 * command 2010116, updates the paging state and hands the whole list to the adapter, and loadMore
 * asks for the current count plus 20. The fragment leans on its host: the error processor and auth
 * registration come from the host cast to AbstractTradeActivity, the update-time text is found in
 * the host's layout, and completion is forwarded to the host when it is a TradeCallback. Becoming
 * visible posts a runnable to the main thread; becoming hidden after a load clears the stored
 * result.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.adapter.OrderHistoryQueryAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.request.HistoryEntrustRequest;
import com.baidu.fb.tradesdk.trade.result.OrderHistoryQueryResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 月历史委托
 */
public class HistoryOrderFragment extends BaseFragment implements TradeCallback {
    private LayoutInflater layoutInflater;
    private LinearLayout contentView;
    private TextView updateTimeText;
    private ListView listView;
    private OrderHistoryQueryAdapter adapter;
    /**
     * Whether pull-up paging may fetch more; recomputed on every successful answer.
     */
    private boolean hasMoreData = true;

    /**
     * Last list from a successful query, null until then; loadMore sizes its request from it.
     */
    private List<OrderHistoryQueryResult.OrderHistoryQuery> orders;
    private com.baidu.fb.widget.FbLoadingView loadingView;

    PullToRefreshListView refreshList;
    private HistoryOrderFragment self = this;
    /**
     * Set for request code 200 with the result code under "QueryResult"; cleared by clearResult.
     */
    private Intent resultIntent;

    /**
     * Checked when the fragment is hidden: if true, the stored result is cleared and the flag goes
     * back to false.
     */
    boolean dataLoaded = false;

    /**
     * amount is the total rows wanted (20 for a refresh, current count plus 20 for paging).
     * Without a session the host must be an AbstractTradeActivity, since registration goes through
     * that cast.
     */
    final void queryOrders(int amount, boolean byPosition) {
        TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
        if (tradeAccount == null || TextUtils.isEmpty(tradeAccount.getSessionKey())) {
            ((AbstractTradeActivity) getActivity()).registerAuthCallback(
                    new HistoryOrderTradeCallback(this, byPosition, amount));
            return;
        }

        HistoryEntrustRequest<Object> request = new HistoryEntrustRequest<Object>(
                getActivity());
        request.ignoreError = false;
        request.filterByPosition = byPosition;
        request.queryHistoryEntrust(String.valueOf(amount),
                String.valueOf(tradeAccount.getBroker().brokerId),
                String.valueOf(tradeAccount.getBroker().acountType),
                tradeAccount.getSessionKey(), tradeAccount.getAccountNo(),
                tradeAccount.getAccountId());
        // Queued through addTask, which the fragment inherits from BaseFragment.
        addTask(request);
    }

    final void queryFirstPage() {
        // Logs the page view and requests the first 20 rows as a refresh; onTimeout and request
        // code 200 both come through here.
        LogUtil.recordUserTapEvent(getActivity(), "History_Entrust_Page", true, null);
        queryOrders(20, false);
    }

    final void showEmptyLoading() {
        // Only a null list shows retry: after any successful query, even one with no rows, a later
        // failure keeps the current view.
        if (orders == null) {
            loadingView.showRetry();
        }
    }

    final void showUpdateFailed() {
        updateTimeText.setText("更新失败");

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    /**
     * Called when the fragment is hidden after data was loaded.
     */
    public final void clearResult() {
        resultIntent = null;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        this.layoutInflater = inflater;

        contentView = (LinearLayout) inflater.inflate(
                CPResourceUtil.getLayoutId("trade_transaction_fragment_order"), null);

        // Found in the host activity's layout rather than contentView, so the host must have set
        // its content view and contain this id before createView runs.
        updateTimeText = (TextView) this.getActivity().findViewById(CPResourceUtil.getIdId("updateTime"));

        loadingView = (com.baidu.fb.widget.FbLoadingView) contentView.findViewById(CPResourceUtil.getIdId("FbLoadingViewOrder"));
        // The fragment itself serves as the retry listener.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        loadingView.bringToFront();

        refreshList = (PullToRefreshListView) contentView.findViewById(CPResourceUtil.getIdId("ListOrderPosi"));
        listView = refreshList.getRefreshableView();
        refreshList.setScrollLoadEnabled(true);

        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        adapter = new OrderHistoryQueryAdapter(getActivity(), layoutInflater);
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new HistoryOrderRefreshListener(this));

        return contentView;
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        // Answers arriving after the host is gone or finishing are dropped, because the handling
        // below touches views and the host activity.
        if (this == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (response.getRequest().getCmd()) {
            // Only command 2010116 is handled; its request is cast to HistoryEntrustRequest, and
            // other commands are ignored with no fallback handler.
            case 2010116:
                // Forwards completion to the host first, so the title-bar animation ends for every
                // outcome below.
                onComplete();
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();

                ContentRequest<?> contentRequest = (ContentRequest<?>) response;

                OrderHistoryQueryResult result = (OrderHistoryQueryResult) contentRequest.getData();
                boolean ignoreError = ((HistoryEntrustRequest) contentRequest.getRequest()).ignoreError;
                boolean isUpdatingByPosition = ((HistoryEntrustRequest) contentRequest.getRequest()).filterByPosition;


                // Same branch order as the deal screen: transport failure or no payload,
                // non-ignorable server error, missing data block, success; the last else covers a
                // non-zero errorNo with ignoreError true.
                if (contentRequest.hasError() || result == null) {
                    showUpdateFailed();
                    showEmptyLoading();
                } else if (result.errorNo != 0 && !ignoreError) {
                    // Server errors go through the host's error processor, so the host must be an
                    // AbstractTradeActivity.
                    showUpdateFailed();
                    ((AbstractTradeActivity) getActivity()).getErrorProcessor().handleError(result.errorNo,
                            result.errorMsg, contentRequest.getRequest(), new HistoryOrderErrorCallback(this));
                } else if (result.data == null) {
                    showUpdateFailed();
                    // 显示空数据信息
                    loadingView.showEmptyMessage("本月您暂无历史委托");
                } else if (result.errorNo == 0 && result.data != null) {
                    //非上拉更新模式下，更新功能区下方的更新信息
                    if (!isUpdatingByPosition) {
                        // Only refreshes update the pull header label and the update-time text;
                        // paging answers leave them unchanged.
                        String strFormatDate = DateUtils.format2(System.currentTimeMillis(),
                                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                        refreshList.setLastUpdatedLabel(
                                LoginHelper.getApplication().getString(CPResourceUtil.getStringId("portfolio_msg_last_update"),
                                        strFormatDate));
                        updateTimeText.setText(DateUtils.formatWithPattern(
                                System.currentTimeMillis(), getString(CPResourceUtil.getStringId("market_update_seccess"))));
                        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(1000);  //设置透明度渐变动画的持续时间
                        updateTimeText.startAnimation(animation);
                    }

                    List<OrderHistoryQueryResult.OrderHistoryQuery> orders
                            = result.data.data;
                    refreshList.onPullUpRefreshComplete();

                    // 设置是否还有更多，当返回的数据不够每页的数据或者查询返回空时，不允许上拉加载更多
                    if (isUpdatingByPosition) {
                        // Paging: more exists only if exactly 20 rows came back beyond the
                        // adapter's count. For example, 40 returned against 20 shown keeps paging,
                        // while 35 returned stops it.
                        hasMoreData = orders != null && (orders.size() - adapter.getCount() == 20);
                    } else {
                        // Refresh: exactly 20 rows keeps paging on; fewer rows or null turns it
                        // off.
                        hasMoreData = !(orders == null || orders.size() != 20);
                    }

                    // The footer's no-more text depends on whether this answer had any rows.
                    if (orders != null && orders.size() != 0) {
                        ((RefreshFooterLayout) refreshList.getFooterLoadingLayout())
                                .setNoMoreText("没有更多了");
                    } else {
                        ((RefreshFooterLayout) refreshList.getFooterLoadingLayout())
                                .setNoMoreText("本月您暂无历史委托");
                    }
                    refreshList.setHasMoreData(hasMoreData);

                    // Replaces the stored list instead of appending, so a paging answer must
                    // include the earlier rows.
                    HistoryOrderFragment.this.orders = result.data.data;

                    // 查询成功把历史数据显示到列表中
                    if (this.orders == null) {
                        // A null list becomes empty, which also stops later failures from showing
                        // retry.
                        this.orders = new ArrayList<OrderHistoryQueryResult.OrderHistoryQuery>();
                    }

                    if (this.orders != null) {
                        adapter.setQueries(this.orders);
                    }
                    loadingView.setVisibility(View.GONE);
                } else {
                    showUpdateFailed();
                    showEmptyLoading();
                }
                break;
        }
    }

    public final void onInvisible() {
    }

    @Override
    public final void onComplete() {
        // Forwards completion to the host when it is a TradeCallback; OrderActivity, for one, then
        // shows its refresh animator's child 0 again.
        if (getActivity() instanceof TradeCallback) {
            ((TradeCallback) getActivity()).onComplete();
        }
    }

    @Override
    public final void onTimeout() {
        // A timeout passed down from the host reloads the first page.
        queryFirstPage();
    }

    public final void refreshOrders() {
        // Without a network connection, it shows a toast and the animated retry view instead of
        // sending a query.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(getString(CPResourceUtil.getStringId("msg_update_failed")));
            loadingView.showRetryWithAnimation();
        } else {
            queryOrders(20, false);
        }
    }

    // 加载更多
    protected final void loadMore() {
        // Ends the pull-up spinner when paging is off or nothing has loaded; otherwise it asks for
        // all shown rows plus 20.
        if (!hasMoreData || orders == null) {
            // 没有更多
            refreshList.onPullUpRefreshComplete();
        } else {
            queryOrders(orders.size() + 20, true);
        }
    }

    public final boolean isAlive() {
        // True while the host activity exists and is not finishing.
        return self != null && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 200 records the result code and then reloads the first page.
            case 200:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                queryFirstPage();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (this.getUserVisibleHint()) {
            // Each time the fragment becomes visible, a HistoryOrderToggleRunnable bound to this
            // fragment is posted to the main thread.
            DateUtils.postToMainThread(new HistoryOrderToggleRunnable(this));
        } else {
            // When hidden after a load, drops the stored result and sets dataLoaded back to false.
            if (dataLoaded) {
                clearResult();
                dataLoaded = !dataLoaded;
            }
        }
    }
}
