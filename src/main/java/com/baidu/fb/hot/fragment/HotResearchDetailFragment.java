/*
 * Shows the research detail for one research id: a header with the stock name, two attention
 * progress bars and a graph, above a pull-to-refresh list of research items. createView builds the
 * views once and caches them, and initViews, pull-down and retry all call requestDetail. Its
 * response (cmd 2003021) reaches handleResult and goes through bindDetail, which fills the header
 * and replaces the list. Pull-up sends a history request for the current page, and its response
 * appends items and advances page. detail and page are shared state: pull-up and clicks do nothing
 * until a detail exists, and the network listener is active only between onResume and onPause.
 */
package com.baidu.fb.hot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.activity.HotResearchDetailActivity;
import com.baidu.fb.hot.activity.HotSingleResearchActivity;
import com.baidu.fb.hot.adapter.ResearchDetailAdapter;
import com.baidu.fb.hot.concept.ConceptResearchDetailRequest;
import com.baidu.fb.hot.concept.ConceptResearchHistoryRequest;
import com.baidu.fb.hot.data.ResearchData;
import com.baidu.fb.hot.graphics2.view.ResearchInfoView;
import com.baidu.fb.hot.view.HotResearchDetailProgressView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ResearchDetailInterface;
import dalberen.pb.StockResearchHistory;
import dalberen.pb.StockResearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 研报详情
 */
public class HotResearchDetailFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener<ListView> {

    /**
     * ViewGroup Root View
     */
    private ViewGroup contentView;

    private FbLoadingView loadingView;

    private PullToRefreshListView listView;

    private View headerView;

    private TextView stockNameView;
    // 研报列表
    private List<ResearchData> researchItems = new ArrayList<>();

    private HotResearchDetailProgressView orgProgressView;

    private HotResearchDetailProgressView indiviProgressView;

    private TextView orgAttentionView;

    private TextView retailAttentionView;

    /**
     * Last successfully received detail, null until the first detail response with data; it
     * decides whether a failure shows the retry view, whether pull-up may run and whether clicks
     * act.
     */
    private ResearchDetailInterface detail;

    private ResearchDetailAdapter adapter;

    // 当前分页页码
    private int page = 1;
    // 研报 id，请求详情时使用
    private String researchId;

    private ResearchInfoView graphHelper;

    /**
     * Registered in onResume and removed in onPause, so network changes are observed only while
     * the fragment is resumed.
     */
    private NetworkChangeObserver.Listener networkListener = new HotResearchDetailNetworkListener(this);

    /**
     * Arguments are the only way researchId reaches the fragment; createView reads it back under
     * the same "researchId" key.
     */
    public static HotResearchDetailFragment newInstance(String researchid, int position) {
        HotResearchDetailFragment fragement = new HotResearchDetailFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString("researchId", researchid);
        bundle.putInt("position", position);
        fragement.setArguments(bundle);
        return fragement;
    }

    /**
     * 显示更新时间
     *
     * @param time
     * @param isSeccess 是否更新成功
     */
    private void showUpdateTime(long time, boolean isSeccess) {
        // The subtitle lives on the hosting activity's action bar, so nothing is shown unless the
        // host is a HotResearchDetailActivity.
        if (getActivity() != null && getActivity() instanceof HotResearchDetailActivity) {
            HotResearchDetailActivity activity = (HotResearchDetailActivity) getActivity();
            BdActionBar bar = activity.getBdActionBar();
            if (isSeccess) {
                bar.fadeOutSubTitle(DateUtils.formatWithPattern(
                        time,
                        getString(R.string.market_update_seccess)
                ));
            } else {
                bar.fadeOutSubTitle(getString(R.string.update_market_failed));
            }

        }
    }

    /**
     * With needClear the list is replaced: null or empty input becomes one placeholder item of
     * type 0 with scroll loading turned off, otherwise one type 1 item per research. Without
     * needClear the items are appended to what is already shown.
     */
    private void fillResearchList(final List<StockResearchInfo> researchInfos, final boolean needClear) {
        final List<ResearchData> datas = new ArrayList<>();
        // 如果 list 为 null 或者 size为0，那么加载空视图
        if (needClear) {
            if (researchInfos == null || researchInfos.size() == 0) {
                ResearchData data = new ResearchData();
                data.type = 0;
                researchItems.clear();
                researchItems.add(data);
                listView.setScrollLoadEnabled(false);
            } else {
                for (StockResearchInfo info : researchInfos) {
                    ResearchData researchData = new ResearchData();
                    researchData.type = 1;
                    researchData.research = info;
                    datas.add(researchData);
                }
                this.researchItems.clear();
                this.researchItems.addAll(datas);
                listView.setScrollLoadEnabled(true);
            }
        } else {
            if (researchInfos != null) {
                for (StockResearchInfo info : researchInfos) {
                    ResearchData researchData = new ResearchData();
                    researchData.type = 1;
                    researchData.research = info;
                    datas.add(researchData);
                }
            }
            // A page counts as full at 20 items, so 20 results keep load-more enabled while 19 or
            // a null list end it.
            if (researchInfos != null && researchInfos.size() >= 20) {
                listView.setHasMoreData(true);
            } else {
                listView.setHasMoreData(false);
            }
            this.researchItems.addAll(datas);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * researchId is read in createView, so this must run after the view is created; priority is 0
     * before any detail has arrived and 1 afterwards.
     */
    final void requestDetail() {
        ConceptResearchDetailRequest request = new ConceptResearchDetailRequest();
        request.putParam("researchid", researchId);
        request.setPriority(detail == null ? 0 : 1);
        addTask(request);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        final Bundle arguments = getArguments();
        researchId = arguments.getString("researchId");
        arguments.getInt("position");

        // A retained view may still be attached to an old container, and Android throws if a view
        // with a parent is added again, so it is detached before reuse.
        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }

        contentView = (ViewGroup) inflater.inflate(R.layout.hot_research_detail_fragment, container, false);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.hotResearchDetailListView);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setOnItemClickListener(this);
        loadingView = (FbLoadingView) contentView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        // The loading view stays up until handleResult hides it on the first result of any kind.
        loadingView.showLoading();

        LayoutInflater _inflater = LayoutInflater.from(getActivity());
        headerView = _inflater.inflate(R.layout.hot_research_detail_header, null);
        listView.setFocusable(false);
        stockNameView = (TextView) headerView.findViewById(R.id.hotResearchDetailStockName);
        orgAttentionView = (TextView) headerView.findViewById(R.id.hotResearchDetailOrgText);
        retailAttentionView = (TextView) headerView.findViewById(R.id.hotResearchDetailIndiviText);

        orgProgressView = (HotResearchDetailProgressView) headerView
                .findViewById(R.id.hotResearchDetailOrgProgressView);
        // The organisation bar colour follows night mode, while the retail bar takes its colour
        // from LoginHelper.
        orgProgressView.setProgressColor(getResources().getColor(
                        CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.hot_search_index_hight_dark
                                : com.baidu.fb.common.R.color.hot_search_index_hight_light)
        );

        indiviProgressView = (HotResearchDetailProgressView) headerView
                .findViewById(R.id.hotResearchDetailIndiviProgressView);
        indiviProgressView.setProgressColor(getResources().getColor(
                LoginHelper.getHotSearchIndexColor()));
        // The header is added as not selectable, which shifts every list position by one;
        // onItemClick subtracts 1 to reach researchItems.
        listView.getRefreshableView().addHeaderView(headerView, null, false);

        stockNameView.setOnClickListener(this);

        // The adapter holds the same researchItems list that fillResearchList mutates, so
        // notifyDataSetChanged is enough to refresh the rows.
        this.adapter = new ResearchDetailAdapter(getActivity(), researchItems);
        listView.getRefreshableView().setAdapter(adapter);

        graphHelper = new ResearchInfoView(headerView);

        return contentView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        super.handleResult(result);

        // Every result, success or failure, hides the loading view and ends both refresh
        // indicators, so neither spinner is left running.
        loadingView.setVisibility(View.GONE);
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (result.isFailed()) {
            switch (result.getRequest().getCmd()) {
                case 2003021:
                    showUpdateTime(0, false);
                    // Once a detail is shown, a failed reload only changes the subtitle and keeps
                    // the old content instead of replacing it with the retry view.
                    if (detail == null) {
                        loadingView.showRetry();
                    }
                    break;
                case 2003022:
                    // A failed history page leaves page unchanged, so the next pull-up asks for
                    // the same page again.
                    listView.onLoadMoreFailed();
                    break;
                default:
                    break;
            }
        } else {
            switch (result.getRequest().getCmd()) {
                case 2003021:
                    ContentRequest r = (ContentRequest) result;
                    // A type 1 result only rebinds when data is present. Any other type also
                    // resets paging to 1 and shows the empty message when no data came back.
                    if (r.type == 1) {
                        detail = (ResearchDetailInterface) r.getData();
                        if (detail != null) {
                            bindDetail();
                        }
                    } else {
                        page = 1;
                        detail = (ResearchDetailInterface) r.getData();
                        if (detail != null) {
                            bindDetail();
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                    }
                    break;
                case 2003022:
                    ContentRequest req = (ContentRequest) result;
                    StockResearchHistory history = (StockResearchHistory) req.getData();
                    if (history != null) {
                        // Example: after a detail load page is 1, and the first pull-up requests
                        // page 1; when it succeeds page becomes 2 and its items are appended.
                        page++;
                        fillResearchList(history.stockResearch, false);
                    }
                    break;
            }
        }

    }

    private void bindDetail() {
        // The update time falls back to the current time when there is no detail. It is saved
        // under "hotDetailResearchUpdataTime" and then read back as the pull-to-refresh label, so
        // the label survives across screens.
        long updateTime;
        if (detail != null) {
            updateTime = detail.updatetime;
        } else {
            updateTime = DateUtils.getTimeMillis();
        }
        LoginHelper.putConfigString("hotDetailResearchUpdataTime", "最后更新 "
                + DateUtils.format2(updateTime, DateUtils.shortDateTimeFormat));

        showUpdateTime(updateTime, true);
        listView.setLastUpdatedLabel(LoginHelper.getConfigString("hotDetailResearchUpdataTime", ""));

        graphHelper.setDetail(detail);
        if (detail != null) {
            stockNameView.setText(detail.stockBasic.stockName + "(" + detail.stockBasic.stockCode + ")");
            // Attention counts are scaled by 0.1, so a count of 7 sets progress 0.7.
            orgProgressView.setProgress(detail.orgAttentionNums * 0.1f);
            indiviProgressView.setProgress(detail.retailAttentionNums * 0.1f);
            orgAttentionView.setText(detail.orgAttentionLevel);
            retailAttentionView.setText(detail.retailAttentionLevel);

            // A detail always replaces the list rather than appending to it. The keyword passed to
            // the adapter is exchange followed by stock code, the same key used for history
            // requests and stock launches.
            fillResearchList(detail.stockResearch, true);
            adapter.setKeyword(detail.stockBasic.exchange + detail.stockBasic.stockCode);
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        // Progress bars are reset before the request so bindDetail can set them again from the new
        // counts.
        orgProgressView.reset();
        indiviProgressView.reset();
        requestDetail();
    }

    @Override
    public final void onPullUpToRefresh() {
        // The history request needs the stock code from the detail, so without a detail the
        // pull-up indicator is ended at once.
        if (detail == null) {
            listView.onPullUpRefreshComplete();
            return;
        }

        ConceptResearchHistoryRequest request = new ConceptResearchHistoryRequest();
        request.putParam("page", page);
        request.putParam("stockcode", detail.stockBasic.exchange + detail.stockBasic.stockCode);
        addTask(request);
    }

    @Override
    public final void initViews() {
        requestDetail();
    }

    @Override
    public final void onRetry() {
        // Without a network the retry view plays its animation and hands control to
        // HotResearchDetailRetryListener; with a network the detail is requested directly.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotResearchDetailRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            requestDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotResearchDetailStockName:
                // Clicks on the stock name are ignored until a detail with stockBasic exists; the
                // stock's identity fields are then copied into IntentListStruct for the stock
                // detail screen.
                if (detail != null) {
                    if (detail.stockBasic == null) {
                        return;
                    }
                    IntentListStruct struct = new IntentListStruct();
                    struct.uniqueCode = detail.stockBasic.exchange + detail.stockBasic.stockCode;
                    struct.name = detail.stockBasic.stockName;
                    struct.code = detail.stockBasic.stockCode;
                    struct.asset = detail.stockBasic.asset;
                    struct.exchange = detail.stockBasic.exchange;
                    StockDetailActivity.launch(getActivity(), struct);
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 accounts for the header row. The empty placeholder has no research, so
        // tapping it opens nothing.
        if (detail != null && researchItems.size() > 0 && researchItems.get(position - 1)
                .research != null) {
            HotSingleResearchActivity.start(getActivity(),
                    researchItems.get(position - 1).research.researchTime.longValue(),
                    detail.stockBasic.exchange + detail.stockBasic.stockCode);
            LogUtil.recordUserTapEvent(getActivity(),
                    "A_Smart_Interview_OneDetai", "A_Smart_Interview_OneDetai");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }
}
