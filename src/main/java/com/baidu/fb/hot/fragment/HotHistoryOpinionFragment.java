/*
 * Shows a paged history list in a pinned-header expandable list: hot-search stocks when
 * hotSearchType is 0 (command 2003004), opinion rankings for any other type (command 2003014).
 * requestHistory sends the server page pageIndex and tags the request with a state, 0 for a first
 * load or retry and 1 for loadNextPage. handleResult reads that state back. On failure it shows
 * either the retry screen or a failed footer. On success it converts the data into HotSearchGroup
 * entries in the shared groups list, which the single adapter displays. Every group is kept
 * expanded, and updateHeader draws each pinned header from its group's timestamp.
 */
package com.baidu.fb.hot.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.adapter.HotSearchHistoryAdapter;
import com.baidu.fb.hot.concept.ConceptStockHistoryOrOpinionRequest;
import com.baidu.fb.hot.data.HotSearchGroup;
import com.baidu.fb.hot.data.HotSearchItem;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.HotSearchOpinion;
import dalberen.pb.HotSearchOpinionDetail;
import dalberen.pb.HotSearchOpinionHistoryInterface;
import dalberen.pb.HotSearchStock;
import dalberen.pb.HotSearchStockInfo;
import dalberen.pb.HotSearchStocksHistoryInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史热搜舆情榜
 *
 */
public class HotHistoryOpinionFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener,
        PinnedExpandableListView.HeaderUpdateListener {

    /**
     * 历史舆情榜的异常处理item类型 3
     */
    private static final int ITEM_TYPE_ERROR_ABNORMAL = 3;

    /**
     * Cached root view; a non-null value means the list and loading views are already wired.
     */
    private ViewGroup rootView;
    private HotSearchHistoryAdapter adapter;
    private PullToRefreshPinnedExpandableListView listView;

    private View groupHeaderView;

    private FbLoadingView loadingView;
    private HotSearchStocksHistoryInterface stockHistory = null;
    private HotSearchOpinionHistoryInterface opinionHistory = null;
    /**
     * Shared by the adapter, updateHeader and both conversion paths; a first page clears it and
     * later pages append to it.
     */
    private List<HotSearchGroup> groups = new ArrayList<HotSearchGroup>();
    /**
     * Count of pages loaded with data, sent as the "page" parameter; for example after one
     * successful page the next load-more sends page 1.
     */
    private int pageIndex = 0;
    private int hotSearchType = -1;

    public static HotHistoryOpinionFragment newInstance(int type) {
        HotHistoryOpinionFragment fragment = new HotHistoryOpinionFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("hotSearchType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Read before the cache check, so it always comes from the arguments; this needs the
        // Bundle set by newInstance.
        hotSearchType = getArguments().getInt("hotSearchType");
        if (rootView != null) {
            return rootView;
        }
        rootView = (ViewGroup) inflater.inflate(R.layout.hot_history_opinion_fragment, container, false);

        loadingView = (FbLoadingView) rootView.findViewById(R.id.hotHistoryOpinionLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        listView = (PullToRefreshPinnedExpandableListView) rootView.findViewById(R.id.hotHistoryOpinionList);
        // Pull-down refresh is off and scroll loading is on, so new data only comes from the first
        // load, retry or a load-more at the bottom.
        listView.setPullRefreshEnabled(false);
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setOnGroupClickListener(this);
        listView.getRefreshableView().setGroupIndicator(null);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(new HotHistoryOpinionRefreshListener(this));
        return rootView;
    }

    @Override
    public final void initViews() {
        requestHistory(0);
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        // Every response resets the footer to transparent, undoing the colour that showNoMoreData
        // sets.
        listView.getFooterLoadingLayout().setBackgroundColor(Color.TRANSPARENT);
        switch (response.getRequest().getCmd()) {
            case 2003004: {
                boolean showRetry = false;
                if(response != null)
                {
                    ConceptStockHistoryOrOpinionRequest<?> myRequest = (ConceptStockHistoryOrOpinionRequest<?>) response.getRequest();
                    ContentRequest request = (ContentRequest)response;
                    // curpage is the state given to setPageIndex in requestHistory (0 for a first
                    // load or retry, 1 for load-more), not the server page, which is pageIndex.
                    int curpage = myRequest.getPageIndex();
                    int state = request.type;
                    int cmd = response.getRequest().getCmd();
                    if(request.hasError())
                    {
                        // A failed load-more keeps the rows already shown and only marks the
                        // footer as failed.
                        if(curpage != 0)
                        {
                            //加载更多
                            showLoadError();
                            break;
                        }
                        // A failed first load while earlier stock rows exist is handled the same
                        // way; only with nothing loaded does control fall through to the retry
                        // screen.
                        if(stockHistory != null && stockHistory.hotSearchStockInfo != null && stockHistory.hotSearchStockInfo.size() > 0)
                        {
                            showLoadError();
                            break;
                        }
                        else
                        {
                            showRetry = true;
                        }
                    }
                    else if(cmd == 2003004)
                    {
                        stockHistory = (HotSearchStocksHistoryInterface) request.getData();
                        // For an empty page, a first load shows the empty message unless the
                        // response type is 1, in which case the loading view is left as it is; an
                        // empty load-more ends paging.
                        if(stockHistory == null || stockHistory.hotSearchStockInfo == null || stockHistory.hotSearchStockInfo.size() <= 0)
                        {
                            if(curpage == 0)
                            {
                                if (state != 1) {
                                    loadingView.showEmptyMessage(null);
                                }
                            }
                            else
                            {
                                //没有历史数据
                                showNoMoreData();
                            }
                            break;
                        }
                        // A first-load success replaces the list, while a load-more appends to it.
                        if(curpage == 0)
                        {
                            groups.clear();
                        }
                        // pageIndex advances only for a page with data whose response type is not
                        // 1.
                        if(state != 1)
                        {
                            pageIndex ++;
                        }
                    }
                }
                if (showRetry) {
                    loadingView.showRetry();
                    break;
                }
                // Reached after a successful page; the new stockHistory is converted and
                // appended.
                if (stockHistory == null) {
                    loadingView.showEmptyMessage(null);
                    break;
                }
                // Each non-null info becomes a type-0 group stamped with its search time; an info
                // with a null stock list is dropped rather than shown empty.
                if (stockHistory.hotSearchStockInfo != null) {
                    List<HotSearchGroup> stockGroups = new ArrayList<HotSearchGroup>();
                    for (HotSearchStockInfo info : stockHistory.hotSearchStockInfo) {
                        if (info != null) {
                            HotSearchGroup group = new HotSearchGroup();
                            group.timestamp = info.hotSearchTime;
                            group.type = 0;
                            if (info.hotSearchStocks != null) {
                                List<HotSearchItem> items = new ArrayList<HotSearchItem>();
                                for (HotSearchStock stock : info.hotSearchStocks) {
                                    HotSearchItem item = new HotSearchItem();
                                    // Stock fields are placed in HotSearchItem slots whose names
                                    // differ, for example the stock code goes into industry and
                                    // the exchange into summary; the adapter reads them from these
                                    // slots.
                                    item.kind = stock.commetNum;
                                    item.percent = stock.hotSearchChangeRadio;
                                    item.title = "\u70ed\u641c\u5f02\u52a8\u6307\u6570";
                                    item.reason = stock.newsId;
                                    item.title = stock.newsTitle;
                                    item.industry = stock.stockCode;
                                    item.summary = stock.exchange;
                                    item.name = stock.stockName;
                                    item.turnover = stock.priceChangeRadio;
                                    items.add(item);
                                }
                                group.items = items;
                                stockGroups.add(group);
                            }
                        }
                    }
                    groups.addAll(stockGroups);
                }

                // The adapter is created once over the shared groups list; later pages only notify
                // it.
                if (adapter == null) {
                    adapter = new HotSearchHistoryAdapter(getActivity(), groups);
                    listView.getRefreshableView().setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // All groups are re-expanded after each page so new groups also open; onGroupClick
                // keeps users from collapsing them.
                for (int i = 0; i < groups.size(); i++) {
                    listView.getRefreshableView().expandGroup(i);
                }
                listView.onPullUpRefreshComplete();
                // Each page with data re-enables loading more; only an empty load-more turns it
                // off.
                listView.setHasMoreData(true);
                loadingView.setVisibility(View.GONE);
                break;
            }
            // Mirrors the stock case step by step, but checks opinionHistory and leaves conversion
            // and list refresh to loadOpinions.
            case 2003014: {
                boolean showRetry = false;
                if(response != null)
                {
                    ConceptStockHistoryOrOpinionRequest<?> myRequest = (ConceptStockHistoryOrOpinionRequest<?>) response.getRequest();
                    ContentRequest request = (ContentRequest)response;
                    int curpage = myRequest.getPageIndex();
                    int state = request.type;
                    int cmd = response.getRequest().getCmd();
                    if(request.hasError())
                    {
                        if(curpage != 0)
                        {
                            //加载更多
                            showLoadError();
                            break;
                        }
                        if(opinionHistory != null && opinionHistory.hotSearchOpinion != null && opinionHistory.hotSearchOpinion.size() > 0)
                        {
                            showLoadError();
                            break;
                        }
                        else
                        {
                            showRetry = true;
                        }
                    }
                    else if(cmd == 2003014)
                    {
                        opinionHistory = (HotSearchOpinionHistoryInterface) request.getData();
                        if(opinionHistory == null || opinionHistory.hotSearchOpinion == null || opinionHistory.hotSearchOpinion.size() <= 0)
                        {
                            if(curpage == 0)
                            {
                                if (state != 1) {
                                    loadingView.showEmptyMessage(null);
                                }
                            }
                            else
                            {
                                //没有历史数据
                                showNoMoreData();
                            }
                            break;
                        }
                        if(curpage == 0)
                        {
                            groups.clear();
                        }
                        if(state != 1)
                        {
                            pageIndex ++;
                        }
                    }
                }

                if (showRetry) {
                    loadingView.showRetry();
                    break;
                }
                if (opinionHistory == null) {
                    loadingView.showEmptyMessage(null);
                    break;
                }

                // After a successful page, loadOpinions appends the new groups.
                loadOpinions(opinionHistory);
                loadingView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void updateHeader(View v, int groupPosition) {
        // Guards against header positions outside groups, for example while the list is still
        // empty.
        if (groupPosition >= 0 && groupPosition < groups.size()) {
            HotSearchGroup group = groups.get(groupPosition);
            TextView text = (TextView) v.findViewById(R.id.text3);
            String showStr = StockFormatter.formatDateYmd(group.timestamp.toString());
            text.setText(showStr);
        }
    }

    @Override
    public final View getHeaderView() {
        // Inflated once and reused for every pinned header, with updateHeader rewriting its date
        // text each time.
        if (groupHeaderView == null) {
            groupHeaderView = (ViewGroup) View.inflate(getActivity(), R.layout.hot_search_history_item_group_new, null);
            groupHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return groupHeaderView;
    }

    @Override
    public final void onRetry() {
        // With the network up this re-requests as a first load (state 0); otherwise only the retry
        // animation plays.
        if(NetUtil.isNetOk()) {
            requestHistory(0);
        } else {
            loadingView.showRetryWithAnimation();
        }
    }

    private void requestHistory(int state) {
        ConceptStockHistoryOrOpinionRequest<?> currentRequest;
        // Type 0 selects the stock command; every other type selects the opinion command.
        if (hotSearchType == 0) {
            currentRequest = new ConceptStockHistoryOrOpinionRequest<HotSearchStocksHistoryInterface>(2003004, hotSearchType);
        } else {
            currentRequest = new ConceptStockHistoryOrOpinionRequest<HotSearchOpinionHistoryInterface>(2003014, hotSearchType);
        }
        currentRequest.putParam("page", pageIndex);
        if (hotSearchType != 0) {
            // The type sent is one less than hotSearchType, so type 1 sends 0 and type 2 sends 1.
            currentRequest.putParam("type", hotSearchType - 1);//-1看底层接口定义
        }
        // This is the state that handleResult reads back as curpage, not the page number.
        currentRequest.setPageIndex(state);
        // Priority is 1 once groups holds anything and 0 before the first data.
        currentRequest.setPriority(groups != null && groups.size() != 0 ? 1 : 0);
        addTask(currentRequest);
    }

    /**
     * Load-more uses state 1, so in handleResult a failure only marks the footer and an empty page
     * shows the no-more-data toast.
     */
    protected final void loadNextPage() {
        requestHistory(1);
    }

    /**
     * 显示没有更多数据
     **/
    private void showNoMoreData() {
        // Colours the footer, stops the load-more spinner, disables further loading and shows a
        // toast.
        listView.getFooterLoadingLayout().setBackgroundColor(getResources().getColor(LoginHelper.getCarrier4Color()));
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(false);
        ToastUtil.showToast(getString(R.string.msg_no_more_data_2));
    }

    /**
     * 显示加载错误
     **/
    private void showLoadError() {
        // Ends the load-more spinner as failed and leaves the shown rows in place.
        listView.onPullUpRefreshComplete();
        listView.onLoadMoreFailed();
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
    }

    /**
     * 把舆情榜数据转换成分组并刷新列表
     **/
    private void loadOpinions(HotSearchOpinionHistoryInterface result) {
        // A null result skips conversion, but the adapter, expansion and footer steps below still
        // run.
        if (result != null && result.hotSearchOpinion != null) {
            List<HotSearchGroup> opinionGroups = new ArrayList<HotSearchGroup>();
            for (HotSearchOpinion opinion : result.hotSearchOpinion) {
                if (opinion != null) {
                    HotSearchGroup group = new HotSearchGroup();
                    // OpinionTime is narrowed to int, then widened to long for the header date.
                    group.timestamp = (long) opinion.OpinionTime.intValue();
                    group.type = hotSearchType;
                    if (opinion.hotSearchOpinionDetail != null && opinion.hotSearchOpinionDetail.size() > 0) {
                        List<HotSearchItem> items = new ArrayList<HotSearchItem>();
                        for (HotSearchOpinionDetail detail : opinion.hotSearchOpinionDetail) {
                            HotSearchItem item = new HotSearchItem();
                            // Detail fields go into differently named HotSearchItem slots, for
                            // example the stock code into industry and the exchange into summary,
                            // alongside price, asset and keyword tags.
                            item.kind = detail.commetNum;
                            item.date = detail.showtext;
                            // hotSearchType 2 selects one fixed title; any other opinion type
                            // selects the other.
                            if (hotSearchType == 2) {
                                item.title = "\u8206\u60c5\u5229\u7a7a\u6392\u540d";
                            } else {
                                item.title = "\u8206\u60c5\u5229\u597d\u6392\u540d";
                            }
                            item.asset = detail.asset;
                            item.industry = detail.stockCode;
                            detail.tagColor.intValue();
                            item.summary = detail.exchange;
                            item.name = detail.stockName;
                            item.price = detail.stockPrice;
                            item.turnover = detail.priceChangeRadio;
                            item.tags = detail.opinionKeywords;
                            items.add(item);
                        }
                        group.items = items;
                        opinionGroups.add(group);
                        // A group with details is finished here, so it skips the placeholder
                        // below.
                        continue;
                    }
                    // 当天没有舆情数据时显示一条提示
                    group.type = ITEM_TYPE_ERROR_ABNORMAL;
                    // Unlike the stock path, a day with no details stays in the list as one
                    // placeholder item that sets only title.
                    List<HotSearchItem> items = new ArrayList<HotSearchItem>();
                    HotSearchItem item = new HotSearchItem();
                    if (hotSearchType == 2) {
                        item.title = "\u4eca\u65e5\u65e0\u8206\u60c5\u5229\u7a7a";
                    } else {
                        item.title = "\u4eca\u65e5\u65e0\u8206\u60c5\u5229\u597d";
                    }
                    items.add(item);
                    group.items = items;
                    opinionGroups.add(group);
                }
            }
            groups.addAll(opinionGroups);
        }
        // Same refresh steps as the stock path: create or notify the adapter, expand every group
        // and re-enable loading more.
        if (adapter == null) {
            adapter = new HotSearchHistoryAdapter(getActivity(), groups);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        for (int i = 0; i < groups.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(true);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups cannot collapse.
        return true;
    }
}
