/*
 * Shows a paged history list for one hot-search type read from the launching intent: type 0
 * requests stock history, and any other value requests opinion history for that type. loadData
 * queues a request carrying pageIndex and a load type (0 for the first page, 1 for the next page).
 * onDataReceived routes each response by command to handleStocksResponse or handleOpinionResponse,
 * which choose between the retry view, the empty message, the no-more-data footer or appending
 * rows. items is the one list of groups that both update methods append to and that the header
 * reads, and pageIndex advances after each non-empty page. Scrolling to the end calls
 * loadNextPage, and onRetry reloads the first page once the network check passes.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.adapter.HotSearchHistoryAdapter;
import com.baidu.fb.hot.concept.ConceptStockHistoryOrOpinionRequest;
import com.baidu.fb.hot.HotSearchStockConverter;
import com.baidu.fb.hot.data.HotSearchGroup;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.HotSearchOpinionHistoryInterface;
import dalberen.pb.HotSearchStocksHistoryInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜股票与观点的历史记录界面
 */

public class HotHistoryNewActivity extends BaseActivity implements
        ExpandableListView.OnGroupClickListener, PinnedExpandableListView.HeaderUpdateListener {

    /**
     * Last stock-history payload received. Every successful stock response overwrites it, empty or
     * not, and a failed first-page load checks it to decide between keeping the list and showing
     * retry.
     */
    private HotSearchStocksHistoryInterface stocksHistory = null;
    /**
     * Same role as stocksHistory, for opinion responses.
     */
    private HotSearchOpinionHistoryInterface opinionHistory = null;
    /**
     * Groups shown by the list. A first-page response with rows clears it, each later page with
     * rows appends to it, and pinned-header positions index into it.
     */
    private List<HotSearchGroup> items = new ArrayList<>();
    private FbLoadingView loadingView;
    private PullToRefreshPinnedExpandableListView listView;
    private HotSearchHistoryAdapter adapter;
    private BdActionBar actionBar;
    private View groupView;
    /**
     * Next page number to request. It starts at 0 and is bumped once per non-empty page, so after
     * the first page loads a scroll-triggered request sends page 1.
     */
    private int pageIndex = 0; // 页码
    /**
     * Read once from the intent extra. It is -1 when absent, which requests opinion history and
     * falls back to the default title.
     */
    private int searchType = -1; //0为盯盘,1 看多，2 看空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取类型
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra("hotSearchType", -1);
        }
        setContentView(R.layout.hot_history_activity_main_new);
        // Only when finishMe returns false does the activity send its first request and build its
        // views. The request is queued before initView runs, and both response handlers use
        // listView and loadingView, which initView assigns.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            // 发送请求
            loadFirstPage();

            initView();
        }
    }

    /**
     * requestMode becomes the request's load type, which the handlers read back to tell a
     * first-page load (0) from a next-page load (1).
     */
    private void loadData(int requestMode) {
        // 发送请求
        ConceptStockHistoryOrOpinionRequest currentRequest = null;
        // Type 0 uses the stock-history command and sends no type parameter. Every other type uses
        // the opinion command with type shifted down by one, so 1 sends 0 and 2 sends 1.
        if (searchType == 0) {
            currentRequest = new ConceptStockHistoryOrOpinionRequest<>(2003004,
                    searchType);
        } else {
            currentRequest = new ConceptStockHistoryOrOpinionRequest<>(2003014,
                    searchType);
        }
        currentRequest.putParam("page", pageIndex);
        if (searchType != 0) {
            currentRequest.putParam("type", searchType - 1);
        }
        currentRequest.setLoadType(requestMode);
        // The expression reduces to whether items is non-empty: 1 when rows are already shown, 0
        // otherwise.
        currentRequest.setHasData((items != null && (items == null || items.size() != 0)) ? 1 : 0);
        addTask(currentRequest);
    }

    /**
     * 跳转到当前页面
     *
     * @param context
     */
    public static void start(Context context, int hotSearchType) {
        // The type travels as the hotSearchType extra, which onCreate reads back with -1 as the
        // default.
        Intent intent = new Intent(context, HotHistoryNewActivity.class);
        intent.putExtra("hotSearchType", hotSearchType);
        context.startActivity(intent);
    }

    private void initView() {
        loadingView = (FbLoadingView) findViewById(R.id.hotHistoryLoading);
        // Registers the activity itself as the retry listener; see onRetry.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        initActionBar();

        initListView();
    }

    private void initActionBar() {
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        // Types 0, 1 and 2 pick their own titles; any other value, including the -1 default, shows
        // the stock-history title.
        if (searchType == 0) {
            actionBar.setTitle(R.string.hot_search_history_title);
        } else if (searchType == 1) {
            actionBar.setTitle(R.string.hot_search_history_opinion_bull_title);
        } else if (searchType == 2) {
            actionBar.setTitle(R.string.hot_search_history_opinion_bear_title);
        } else {
            actionBar.setTitle(R.string.hot_search_history_title);
        }

        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
    }

    /**
     * 追加观点历史数据并刷新列表
     */
    private void updateOpinionData(HotSearchOpinionHistoryInterface hotSearchOpinionHistoryInterface) {
        // A null payload or a null opinion list appends nothing, but the adapter, expansion and
        // refresh-complete steps below still run.
        if (hotSearchOpinionHistoryInterface != null && hotSearchOpinionHistoryInterface.hotSearchOpinion != null) {
            items.addAll(HotSearchStockConverter.convertOpinions(hotSearchOpinionHistoryInterface, searchType));
        }

        // The adapter is created on the first call and attached to the inner list; later calls
        // only notify it that items changed.
        if (adapter == null) {
            adapter = new HotSearchHistoryAdapter(this, items);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Every group is expanded after each update, since appended groups start collapsed and
        // onGroupClick returns true for every tap.
        for (int i = 0; i < items.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }

        // 刷新listview
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Leaves scroll loading open; only an empty next page in a handler switches the footer to
        // no more data, through showNoMoreData.
        listView.setHasMoreData(true);
    }

    /**
     * 追加股票历史数据并刷新列表
     */
    private void updateStocksData(HotSearchStocksHistoryInterface hotSearchStocksHistoryInterface) {
        // Same flow as updateOpinionData, fed from the stock list instead.
        if (hotSearchStocksHistoryInterface != null && hotSearchStocksHistoryInterface.hotSearchStockInfo != null) {
            items.addAll(HotSearchStockConverter.convertStocks(hotSearchStocksHistoryInterface));
        }

        if (adapter == null) {
            adapter = new HotSearchHistoryAdapter(this, items);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < items.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }

        // 刷新listview
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(true);
    }

    @Override
    public void updateHeader(View headerView, int position) {
        // Positions outside items leave the pinned header text unchanged; otherwise it shows the
        // group's timestamp formatted as a year-month-day date.
        if (position >= 0 && position < items.size()) {
            HotSearchGroup item = items.get(position);
            ((TextView) headerView.findViewById(R.id.text3)).setText(StockFormatter.formatDateYmd(String.valueOf(item.timestamp)));
        }
    }

    @Override
    public View getHeaderView() {
        // Inflated once and cached in groupView, so the pinned header reuses one view and
        // updateHeader only changes its text.
        if (groupView == null) {
            groupView = (ViewGroup) View.inflate(this, R.layout.hot_search_history_item_group_new,
                    null);
            groupView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return groupView;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning true marks every group click as handled, so under the ExpandableListView
        // contract a tap never collapses or expands a group.
        return true;
    }

    /**
     * 热搜股票历史请求回调
     *
     * @param response
     */
    private void handleStocksResponse(TaskResponse<?> response) {
        // Set only when the first page fails and no stock rows were ever received; it selects the
        // retry view at the end.
        boolean needRetry = false;
        if (response != null) {
            ConceptStockHistoryOrOpinionRequest<?> requestData =
                    (ConceptStockHistoryOrOpinionRequest<?>) response.getRequest();
            ContentRequest<?> contentResponse = (ContentRequest<?>) response;
            // The load type is 0 for the first page and 1 for the next page.
            int loadType = requestData.getLoadType();
            int pullMode = contentResponse.type;
            int commandId = response.getRequest().getCmd();

            // 请求失败
            if (contentResponse.isFailed()) {
                // A failed next-page load keeps the current rows and just finishes the refresh. A
                // failed first-page load does the same only when an earlier response left stock
                // rows in stocksHistory.
                if (loadType != 0) {
                    showLoadedState();
                    return;
                }
                if (!(stocksHistory == null || stocksHistory.hotSearchStockInfo == null || stocksHistory.hotSearchStockInfo.size() <= 0)) {
                    showLoadedState();
                    return;
                } else {
                    needRetry = true;
                }
            }
            // 服务器返回数据
            else if (commandId == 2003004) {
                // Stored before the empty check, so an empty reply replaces earlier data, and a
                // later first-page failure then goes to retry.
                stocksHistory = (HotSearchStocksHistoryInterface) contentResponse.getData();

                // On an empty first page, the empty message appears unless the response type is 1,
                // and the list is left untouched either way. On an empty next page, the footer
                // switches to no more data.
                if (stocksHistory == null || stocksHistory.hotSearchStockInfo == null || stocksHistory.hotSearchStockInfo.size() <= 0) {
                    if (loadType == 0) {
                        if (pullMode != 1) {
                            loadingView.showEmptyMessage(null);
                        }
                        return;
                    } else {
                        showNoMoreData();
                        return;
                    }
                } else {
                    // 首页加载时清空旧数据
                    if (loadType == 0)
                        items.clear();

                    // A response of type 1 does not advance pageIndex. For example, after the
                    // first page pageIndex is 1; the next scroll requests page 1 and, on success,
                    // moves it to 2.
                    if (pullMode != 1) {
                        pageIndex++;
                    }
                }

            }
        }

        // A null response skips the block above, so the stocksHistory stored by an earlier
        // response decides this branch and is appended again if present.
        if (needRetry) {
            // 需要重连
            loadingView.showRetry();
        } else {
            // Reached after a page with data, which is appended; a failure keeps the rows shown.
            if (stocksHistory == null) {
                // 数据为空
                loadingView.showEmptyMessage(null);
            } else {
                // Appends the page to items and refreshes the list before the loading overlay is
                // hidden.
                updateStocksData(stocksHistory);
                // 加载成功
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors handleStocksResponse for opinion pages, using the opinion command and opinionHistory
     * with the same rules for failures, empty pages, clearing items on a first page and advancing
     * pageIndex.
     */
    private void handleOpinionResponse(TaskResponse<?> response) {
        boolean needRetry = false;
        if (response != null) {
            ConceptStockHistoryOrOpinionRequest<?> requestData =
                    (ConceptStockHistoryOrOpinionRequest<?>) response.getRequest();
            ContentRequest<?> contentResponse = (ContentRequest<?>) response;
            int loadType = requestData.getLoadType();
            int pullMode = contentResponse.type;
            int commandId = response.getRequest().getCmd();

            // 请求失败
            if (contentResponse.isFailed()) {
                if (loadType != 0) {
                    showLoadedState();
                    return;
                }
                if (!(opinionHistory == null || opinionHistory.hotSearchOpinion == null || opinionHistory.hotSearchOpinion.size() <= 0)) {
                    showLoadedState();
                    return;
                } else {
                    needRetry = true;
                }
            }
            // 服务器返回数据
            else if (commandId == 2003014) {
                // Kept even when empty, which turns a later first-page failure into the retry
                // view.
                opinionHistory = (HotSearchOpinionHistoryInterface) contentResponse.getData();
                if (opinionHistory == null || opinionHistory.hotSearchOpinion == null || opinionHistory.hotSearchOpinion.size() <= 0) {
                    if (loadType == 0) {
                        if (pullMode != 1) {
                            loadingView.showEmptyMessage(null);
                        }
                        return;
                    } else {
                        showNoMoreData();
                        return;
                    }
                } else {
                    // 首页加载时清空旧数据
                    if (loadType == 0)
                        items.clear();

                    if (pullMode != 1) {
                        pageIndex++;
                    }
                }

            }
        }

        if (needRetry) {
            // 需要重连
            loadingView.showRetry();
        } else {
            if (opinionHistory == null) {
                // 数据为空
                loadingView.showEmptyMessage(null);
            } else {
                updateOpinionData(opinionHistory);
                // 加载成功
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private void initListView() {
        listView = (PullToRefreshPinnedExpandableListView) findViewById(R.id.hotHistoryList);

        // Pull-down refresh is disabled; new pages come only from scroll loading, which calls
        // onPullUpToRefresh.
        listView.setPullRefreshEnabled(false);

        // The activity supplies the pinned header view and its text, and it receives group clicks.
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setCustomOnGroupClickListener(this);
        listView.getRefreshableView().setGroupIndicator(null);

        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PinnedExpandableListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PinnedExpandableListView> refreshView) {
                // Requests pageIndex as it stands, which the last non-empty page has already
                // advanced.
                loadNextPage();
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    private void loadFirstPage() {
        loadData(0);
    }

    private void showNoMoreData() {
        // Colors the footer to mark the end of the data; onDataReceived resets it to transparent
        // on the next response.
        listView.getFooterLoadingLayout().setBackgroundColor(getResources().getColor(LoginHelper.getCarrier4Color()));
        // 无更多数据了
        listView.onPullDownRefreshComplete();
        listView.setHasMoreData(false);
        ToastUtil.showToast(getString(R.string.msg_no_more_data_2));
    }

    private void showLoadedState() {
        // 刷新listview
        listView.onPullDownRefreshComplete();

        listView.onPullUpRefreshComplete();

        // A failed load finishes with the network error toast.
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
    }

    /**
     * 重新加载网络数据
     */
    @Override
    public void onRetry() {
        // Without network, the retry view stays and no request is sent. Otherwise the first page
        // is requested again with the current pageIndex.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetry();
            return;
        }
        // 重新发送请求
        loadData(0);
    }

    protected void loadNextPage() {
        // 发送请求
        loadData(1);
    }

    @Override
    public void onDataReceived(TaskResponse<?> response) {
        // The footer background is reset on every response before dispatch, undoing the color that
        // showNoMoreData set.
        super.onDataReceived(response);
        listView.getFooterLoadingLayout().setBackgroundColor(Color.TRANSPARENT);
        // Responses are routed by command id; any other command is ignored here after the
        // superclass has handled it.
        switch (response.getRequest().getCmd()) {
            case 2003004:
                handleStocksResponse(response);
                break;
            case 2003014:
                handleOpinionResponse(response);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 关闭当前界面
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the page-view event that onPause closes with the same key and false.
        LogUtil.recordUserTapEvent(this, "Recommended_Hot_Search_History_Page", true, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Recommended_Hot_Search_History_Page", false, null);
    }

}
