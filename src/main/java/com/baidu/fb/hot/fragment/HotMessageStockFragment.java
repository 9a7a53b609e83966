/*
 * Shows a pull-to-refresh expandable list of cards built from one MessageStocksIndexInterface
 * response, with header shortcuts and card taps that open related activities. A first request is
 * queued with addTask. After each successful result, whether it arrives in handleResult or
 * onPollingResult, the response is stored in stocksIndex, turned into cards by bindData, and a new
 * poll is started through PollingManager. Loading runs only after createView has set loadState to
 * 0 and setVisibleToUser has marked the fragment visible. The last update time is saved as a
 * config string for the pull header and shown as a subtitle in the parent fragment's action bar.
 */
package com.baidu.fb.hot.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshExpandableListView;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotHistoryOpinionActivity;
import com.baidu.fb.hot.activity.HotHistoryResearchActivity;
import com.baidu.fb.hot.activity.HotLastestHistoryActivity;
import com.baidu.fb.hot.activity.HotResearchDetailActivity;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;
import com.baidu.fb.hot.activity.HotStockNoticesActivity;
import com.baidu.fb.hot.adapter.HotConceptAdapter;
import com.baidu.fb.hot.concept.ConceptMessageStocksRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.data.HotPageData;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.AnnounceList;
import dalberen.pb.MessageStocksIndexInterface;
import dalberen.pb.SingleResearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点列表页
 */
public class HotMessageStockFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, RefreshListener<ExpandableListView> {
    private PullToRefreshExpandableListView listView;
    private HotConceptAdapter adapter;
    private FbLoadingView loadingView;
    private View lastestEntry;
    private View noticeEntry;
    private View opinionEntry;
    private View researchEntry;
    private ViewGroup rootView;

    /**
     * Last response that was not null; while it is still null, a failure shows the retry view
     * instead of keeping the stale list.
     */
    private MessageStocksIndexInterface stocksIndex;
    /**
     * One entry per card, in display order; the same list object is handed to the adapter, so
     * bindData refills it in place rather than replacing it.
     */
    private List<HotPageData> items = new ArrayList<HotPageData>();
    /**
     * Starts at -1, is set to 0 the first time the view is built, and is overwritten by
     * scheduleRefresh; refreshIfNeeded loads only while it is 0.
     */
    private int loadState = -1;
    private Handler handler = new Handler();
    /**
     * Registered in onResume and removed in onPause, so network changes are only observed while
     * the fragment is resumed.
     */
    private NetworkChangeObserver.Listener networkListener = new HotMessageStockNetworkListener(this);

    public static HotMessageStockFragment newInstance() {
        HotMessageStockFragment fragment = new HotMessageStockFragment();
        return fragment;
    }

    private boolean visibleToUser = false;

    /**
     * Prefers the server's returnTime from the current response and falls back to the device clock
     * when nothing has loaded; stores the formatted label under a config key so the pull header
     * can show it later, and returns the raw millis for the subtitle.
     */
    private long saveUpdateTime() {
        long time = 0;
        if (stocksIndex != null) {
            time = stocksIndex.returnTime;
        } else {
            time = DateUtils.getTimeMillis();
        }
        String sTime = "最后更新 " + DateUtils.format2(time, DateUtils.shortDateTimeFormat);
        LoginHelper.putConfigString("hotMessageStockUpdataTime", sTime);
        return time;
    }

    private void refreshUpdateLabel() {
        // Before the first save this yields an empty label.
        String label = LoginHelper.getConfigString("hotMessageStockUpdataTime", "");
        listView.setLastUpdatedLabel(label);
    }

    private void loadCachedData() {
        ConceptMessageStocksRequest req = new ConceptMessageStocksRequest();
        // Priority is the current card count, so it is 0 before the first bind creates the
        // adapter.
        req.setPriority(adapter == null ? 0 : adapter.getGroupCount());
        addTask(req);
    }

    private void startPolling() {
        ConceptMessageStocksRequest req = new ConceptMessageStocksRequest();
        req.setPriority(adapter == null ? 0 : adapter.getGroupCount());
        // This fragment is passed as the receiver, and onPollingResult handles what comes back.
        PollingManager.getInstance().startPolling(req, this);
    }

    /**
     * Loads only when the view exists (loadState 0) and the fragment is visible; in every other
     * case it calls onStop directly instead of loading.
     */
    final void refreshIfNeeded() {
        if (loadState == 0 && visibleToUser) {
            reportPageStart();
            loadCachedData();
        } else {
            onStop();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Repeated calls reuse the first inflated tree, so listeners are wired and loadState is
        // reset to 0 only once.
        if (this.rootView != null) {
            return this.rootView;
        } else {
            loadState = 0;


            this.rootView = (ViewGroup) inflater.inflate(R.layout.hot_message_stock_layout, container, false);
            listView = (PullToRefreshExpandableListView) this.rootView.findViewById(R.id.hotMessageStockListView);
            listView.getRefreshableView().setOnChildClickListener(this);
            listView.getRefreshableView().setOnGroupClickListener(this);
            listView.getRefreshableView().setGroupIndicator(null);
            listView.getRefreshableView().setDividerHeight(0);

            listView.setOnRefreshListener(this);
            // Pull-up loading is turned off, which is why onLoadMore does nothing.
            listView.setPullLoadEnabled(false);

            this.loadingView = (FbLoadingView) this.rootView.findViewById(R.id.hotMessageStockViewLoading);
            loadingView.setOnClickRetryListener(this);
            // The spinner stays until the first result either hides it or turns it into a retry or
            // empty view.
            loadingView.showLoading();
            return this.rootView;
        }
    }

    public final void scheduleRefresh(int state) {
        loadState = state;
        // Stores the new state at once, while the posted runnable runs 300 ms later on this
        // handler's thread.
        handler.postDelayed(new HotMessageStockRunnable(this), 300);
    }

    @Override
    public final void handleResult(ResponseMessage<?> data) {
        super.handleResult(data);
        if (data != null) {
            // On failure the pull animation is ended and the failure subtitle shown; the retry
            // view appears only if nothing was ever loaded, otherwise the old cards stay visible.
            if (data.isFailed()) {
                listView.onRefreshComplete();
                showUpdateTime(0, false);
                if (stocksIndex == null) {
                    loadingView.showRetry();
                } else {
                    loadingView.setVisibility(View.GONE);
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
            } else {
                int type = data.getRequest().getCommandId();
                switch (type) {
                    // Only this command id is handled; results for any other command fall through
                    // the switch untouched.
                    case 2003016:
                        listView.onRefreshComplete();
                        try {
                            // stocksIndex is assigned before saveUpdateTime runs, so the stored
                            // label uses this response's returnTime; any exception from the cast
                            // or binding is caught and ignored, leaving the views as they were.
                            stocksIndex = (MessageStocksIndexInterface) ((ContentRequest) data).getData();
                            if (stocksIndex != null) {
                                showUpdateTime(saveUpdateTime(), true);
                                refreshUpdateLabel();
                                loadingView.setVisibility(View.GONE);
                                bindData(stocksIndex);
                                // Each successful result starts the next poll, so polling
                                // continues for as long as results succeed.
                                startPolling();
                            } else {
                                loadingView.showEmptyMessage(null);
                            }
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        }
    }

    /**
     * 设置Fragment是否在前台显示
     */
    public final void setVisibleToUser(boolean visibleToUser) {
        // Becoming visible after the view is built triggers a load; becoming hidden routes through
        // refreshIfNeeded to onStop.
        this.visibleToUser = visibleToUser;
        this.refreshIfNeeded();
    }

    @Override
    public final int getPollingInterval() {
        return 1543;
    }

    @Override
    public final void onPollingResult(ResponseMessage<?> data) {
        // Failed polls neither end the pull animation nor change the subtitle, unlike failures in
        // handleResult.
        super.onPollingResult(data);
        if (data != null) {
            if (data.isFailed()) {
                if (stocksIndex != null) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.showRetry();
                }
            } else {
                int type = data.getRequest().getCommandId();
                switch (type) {
                    case 2003016:
                        try {
                            // The label is saved only when the result's type is 2, and this
                            // happens before stocksIndex is replaced by the new data.
                            if (((ContentRequest) data).type == 2) {
                                saveUpdateTime();
                                refreshUpdateLabel();
                            }
                            stocksIndex = (MessageStocksIndexInterface) ((ContentRequest) data).getData();
                            if (stocksIndex != null) {
                                loadingView.setVisibility(View.GONE);
                                bindData(stocksIndex);
                                // Restarting the poll after each bind keeps the polling cycle
                                // going as long as results arrive.
                                startPolling();
                            } else {
                                loadingView.showEmptyMessage(null);
                            }
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        }
    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public final void onRefresh() {
        // The label is read from the config before the load, so the pull header shows the previous
        // save time while it refreshes.
        refreshUpdateLabel();
        refreshIfNeeded();
    }

    @Override
    public final void initViews() {
        loadCachedData();
    }

    @Override
    public final void onRetry() {
        // With no network, an animated retry is shown and the follow-up is left to
        // HotMessageStockRetryListener; otherwise the normal gated load runs.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotMessageStockRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            refreshIfNeeded();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition indexes items directly because the adapter was built on that same list; an
        // empty list ignores the tap.
        if (items.size() > 0) {
            switch (items.get(groupPosition).type) {
                case 0:
                    // Each ConceptBriefInfo is copied field by field into a ConceptData, unboxing
                    // the numeric fields, and the detail screen receives the whole list plus the
                    // tapped childPosition.
                    if (stocksIndex != null && stocksIndex.messageConceptInfo != null) {
                        List<dalberen.pb.ConceptBriefInfo> conceptBriefInfos = stocksIndex.messageConceptInfo.conceptBriefInfos;
                        ArrayList<ConceptData> list = new ArrayList<ConceptData>();
                        if (conceptBriefInfos != null) {
                            for (dalberen.pb.ConceptBriefInfo info : conceptBriefInfos) {
                                com.baidu.fb.hot.data.ConceptData data = new com.baidu.fb.hot.data.ConceptData();
                                data.setConceptBrief(info.conceptBrief);
                                data.setConceptFlag(info.conceptflag.intValue());
                                data.setFollowColor(info.followColor.intValue());
                                data.setConceptId(info.conceptId);
                                data.setConceptName(info.conceptName);
                                data.setDate(info.findTime.longValue());
                                data.setFollowIndex(info.followIndex.floatValue());
                                data.setFollowPercent(info.followPercent);
                                data.setFollowTime(info.followTime.longValue());
                                data.setClose(info.close.floatValue());
                                data.setExchange(info.exchange);
                                data.setNetChangeRatio(info.netChangeRatio.floatValue());
                                data.setStockCode(info.stockCode);
                                data.setStockName(info.stockName);
                                list.add(data);
                            }
                        }
                        HotDetailActivity.startAt(getActivity(), list, childPosition);
                        LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Hots_D", "A_Smart_Events_Card_Hots_D");
                    }
                    break;
                case 1:
                    if (stocksIndex != null && stocksIndex.messageAnnounce != null) {
                        ArrayList<String> ids = new ArrayList<String>();
                        // Passes every announcement id plus the tapped position, so the list of
                        // ids matches the order of the children in the notice card.
                        for (AnnounceList list : stocksIndex.messageAnnounce.announceList) {
                            ids.add(list.annid);
                        }
                        HotStockNoticeDetailActivity.launchAtPosition(getActivity(), ids, childPosition);
                        LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Notices_D", "A_Smart_Events_Card_Notices_D");
                    }
                    break;
                case 4:
                    if (stocksIndex != null && stocksIndex.researchListInfo != null) {
                        ArrayList<String> ids = new ArrayList<String>();
                        // Research ids are turned into strings in list order to match the children
                        // of the research card.
                        for (SingleResearchInfo info : stocksIndex.researchListInfo.singleResearchInfo) {
                            ids.add(info.researchId.toString());
                        }
                        HotResearchDetailActivity.start(getActivity(), ids, childPosition);
                        LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Interview_D", "A_Smart_Events_Card_Interview_D");
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true marks every child tap as handled, including taps on card types with no
        // case.
        return true;
    }


    @Override
    public void onClick(View v) {
        // These ids belong to the header views whose click listeners are set in bindData.
        switch (v.getId()) {
            case R.id.hotMessageStockHeaderLastest:
                HotLastestHistoryActivity.start(getActivity());
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Top_Hots", "A_Smart_Events_Top_Hots");
                break;
            case R.id.hotMessageStockHeaderNotice:
                HotStockNoticesActivity.start(getActivity());
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Top_Notices", "A_Smart_Events_Top_Notices");
                break;
            case R.id.hotMessageStockHeaderResearch:
                HotHistoryResearchActivity.start(getActivity());
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Top_Interview", "A_Smart_Events_Top_Interview");
                break;
            case R.id.hotMessageStockHeaderOpinion:
                HotHistoryOpinionActivity.start(getActivity(), 1);
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Top_Sentiment", "A_Smart_Events_Top_Sentiment");
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (items.size() > 0) {
            // Types follow bindData: 0 concepts, 1 notices, 2 good opinion, 3 bad opinion, 4
            // research; the two opinion cards open the same history screen with argument 1 or 2.
            switch (items.get(groupPosition).type) {
                case 0:
                    HotLastestHistoryActivity.start(getActivity());
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Hots", "A_Smart_Events_Card_Hots");
                    break;
                case 1:
                    HotStockNoticesActivity.start(getActivity());
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Notices", "A_Smart_Events_Card_Notices");
                    break;
                case 2:
                    HotHistoryOpinionActivity.start(getActivity(), 1);
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Good", "A_Smart_Events_Card_Good");
                    break;
                case 3:
                    HotHistoryOpinionActivity.start(getActivity(), 2);
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Bad", "A_Smart_Events_Card_Bad");
                    break;
                case 4:
                    HotHistoryResearchActivity.start(getActivity());
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Events_Card_Interview", "A_Smart_Events_Card_Interview");
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes the group click, so ExpandableListView never collapses a card;
        // together with the expandGroup loop in bindData, every card stays open.
        return true;
    }

    @Override
    public void onPause() {
        NetworkChangeObserver.removeListener(networkListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }

    /**
     * Does nothing when the fragment is not attached. The parent fragment is assumed to be a
     * HotFragmentNew; success picks the update subtitle showing millis, otherwise the failure text.
     */
    final void showUpdateTime(long millis, boolean success) {
        if (isAdded()) {
            HotFragmentNew fragment = (HotFragmentNew) getParentFragment();
            BdActionBar actionBar = fragment.getActionBar();

            // The parent's action bar may not exist yet, in which case no subtitle is shown.
            if (actionBar == null) {
                return;
            }

            if (success) {
                actionBar.fadeOutSubTitle(DateUtils.formatWithPattern(millis, getString(R.string.market_update_seccess)));
            } else {
                actionBar.fadeOutSubTitle(getActivity().getString(R.string.update_market_failed));
            }
        }
    }

    /**
     * Cards are always built in the order concepts, notices, research, good opinion, bad opinion,
     * and any section missing from the response is skipped; for example, a response holding only
     * messageAnnounce and badOpinion gives items [type 1, type 3], so group 1 maps to type 3.
     */
    private void bindData(MessageStocksIndexInterface stocksIndex) {
        if (stocksIndex != null) {
            // one card per section present in the response
            List<HotPageData> list = new ArrayList<HotPageData>();
            if (stocksIndex.messageConceptInfo != null) {
                HotPageData pageData = new HotPageData();
                pageData.type = 0;
                pageData.concept = stocksIndex.messageConceptInfo;
                list.add(pageData);
            }
            if (stocksIndex.messageAnnounce != null) {
                HotPageData pageData = new HotPageData();
                pageData.type = 1;
                pageData.announce = stocksIndex.messageAnnounce;
                list.add(pageData);
            }
            if (stocksIndex.researchListInfo != null) {
                HotPageData pageData = new HotPageData();
                pageData.type = 4;
                pageData.research = stocksIndex.researchListInfo;
                list.add(pageData);
            }
            if (stocksIndex.goodOpinion != null) {
                HotPageData pageData = new HotPageData();
                pageData.type = 2;
                pageData.opinion = stocksIndex.goodOpinion;
                list.add(pageData);
            }
            if (stocksIndex.badOpinion != null) {
                HotPageData pageData = new HotPageData();
                pageData.type = 3;
                pageData.relatedOpinion = stocksIndex.badOpinion;
                list.add(pageData);
            }
            // The list is refilled in place because the adapter holds this exact object; assigning
            // a new list would leave the adapter showing stale cards.
            items.clear();
            items.addAll(list);

            // The first bind creates the adapter and adds the header and footer once, before
            // setAdapter, which older Android list views require; later binds only notify the
            // adapter.
            if (adapter == null) {
                adapter = new HotConceptAdapter(getActivity(), items, this);

                // If the activity is gone on that first bind, the adapter is still created but no
                // header is added, and later binds never add one.
                if (getActivity() != null) {
                    View view = View.inflate(getActivity(), R.layout.hot_message_stock_header_layout, null);
                    lastestEntry = view.findViewById(R.id.hotMessageStockHeaderLastest);
                    noticeEntry = view.findViewById(R.id.hotMessageStockHeaderNotice);
                    opinionEntry = view.findViewById(R.id.hotMessageStockHeaderOpinion);
                    researchEntry = view.findViewById(R.id.hotMessageStockHeaderResearch);

                    lastestEntry.setOnClickListener(this);
                    noticeEntry.setOnClickListener(this);
                    opinionEntry.setOnClickListener(this);
                    researchEntry.setOnClickListener(this);
                    listView.getRefreshableView().addHeaderView(view);
                }

                if (getActivity() != null) {
                    View view = View.inflate(getActivity(), R.layout.hot_message_stock_footer, null);
                    listView.getRefreshableView().addFooterView(view);
                }

                listView.getRefreshableView().setAdapter(adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }

            // Every group is expanded after each bind, because a refill can change which cards
            // exist and where they sit.
            for (int i = 0; i < items.size(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }
        }
    }
}
