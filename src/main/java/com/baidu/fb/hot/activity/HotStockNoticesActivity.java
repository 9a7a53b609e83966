/*
 * Shows announcements grouped under pinned date headers, narrowed by three filter tabs (type,
 * level, date). onCreate builds the views and loads built-in filter options into the tabs. It then
 * queues a further request and the first list page. onResponse handles list pages (command
 * 2003006) and replacement filter options (command 2003007). Each tab choice is written into
 * requestParams, and every refresh or load-more request carries it. A page-0 reply replaces the
 * grouped list, while later pages append to it. The network listener is registered only while the
 * screen is resumed.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponsedMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.IPullToRefresh;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.adapter.NoticeExpandableAdapter;
import com.baidu.fb.hot.concept.AnnounceListRequest;
import com.baidu.fb.hot.concept.ConceptAnnounceRequest;
import com.baidu.fb.hot.view.ExpandTabView;
import com.baidu.fb.hot.view.FilterTabView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;

import dalberen.pb.AllConfInterface;
import dalberen.pb.AnnounceFilterConf;
import dalberen.pb.AnnounceList;
import dalberen.pb.AnnounceListInfo;
import dalberen.pb.AnnounceListInterface;
import dalberen.pb.DetailConf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 优选公告Activity
 *
 */
public class HotStockNoticesActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PinnedExpandableListView.HeaderUpdateListener,
        IPullToRefresh.OnRefreshListener<PinnedExpandableListView> {

    /** 过滤项 **/
    private class FilterConfig {
        /** 过滤项ID **/
        private final String[] typeIds = new String[] {
                "0", "1", "2", "3", "4", "5", "6"
        };
        /**
         * Ids run 0 and then 5 down to 1, so each id lines up with the name at the same index in
         * levelNames.
         */
        private final String[] levelIds = new String[] {
                "0", "5", "4", "3", "2", "1"
        };
        /**
         * Each entry pairs by index with dateNames; the first pair is the unfiltered choice.
         */
        private final String[] dateDays = new String[] {
                "0", "5", "10", "15", "30", "45", "60"
        };
        /** 过滤项名称 **/
        private final String[] typeNames = new String[] {
                "全部", "定增预案", "定增批准", "定增上市", "分红预案", "股权激励", "业绩预告"
        };
        private final String[] levelNames = new String[] {
                "全部", "五星", "四星", "三星", "二星", "一星"
        };
        private final String[] dateNames = new String[] {
                "全部", "5日前公告", "10日前公告", "15日前公告", "30日前公告", "45日前公告", "60日前公告"
        };

        /**
         * Clears both maps, then fills keys 0, 1 and 2 (type, level, date tab) with the built-in
         * arrays as fixed-size lists and pushes them into the tabs. It needs initViews to have
         * created the tabs first.
         */
        private void loadDefaults() {
            filterNames.clear();
            filterValues.clear();
            List<String> names = Arrays.asList(typeNames);
            List<String> ids = Arrays.asList(typeIds);
            filterNames.put(0, names);
            filterValues.put(0, ids);
            List<String> levelNameList = Arrays.asList(levelNames);
            List<String> levelIdList = Arrays.asList(levelIds);
            filterNames.put(1, levelNameList);
            filterValues.put(1, levelIdList);
            List<String> dateNameList = Arrays.asList(dateNames);
            List<String> dateDayList = Arrays.asList(dateDays);
            filterNames.put(2, dateNameList);
            filterValues.put(2, dateDayList);
            applyFilterData();
        }

        /**
         * Null or empty config leaves the current options untouched; otherwise each entry may
         * replace one tab's lists, and the tabs are re-fed after every entry.
         */
        private void applyConf(AllConfInterface conf) {
            if (conf == null || conf.AnnounceFilterConf == null || conf.AnnounceFilterConf.size() == 0) {
                return;
            }
            for (AnnounceFilterConf announceFilterConf : conf.AnnounceFilterConf) {
                applyFilterConf(announceFilterConf);
                applyFilterData();
            }
        }

        /**
         * Ids and names are added in the same order, so index i in one list matches index i in the
         * other; an unrecognised conftype leaves both maps unchanged.
         */
        private void applyFilterConf(AnnounceFilterConf conf) {
            if (conf == null || conf.DetailConf == null || conf.DetailConf.size() == 0) {
                return;
            }
            List<DetailConf> detailConfs = conf.DetailConf;
            List<String> names = new ArrayList<String>(detailConfs.size());
            List<String> ids = new ArrayList<String>(detailConfs.size());
            for (DetailConf detailConf : detailConfs) {
                ids.add(detailConf.selectId);
                names.add(detailConf.selectName);
            }
            if (conf.conftype.equals("announcetype")) {
                filterNames.put(0, names);
                filterValues.put(0, ids);
            } else if (conf.conftype.equals("announcelevels")) {
                filterNames.put(1, names);
                filterValues.put(1, ids);
            } else if (conf.conftype.equals("announcedate")) {
                filterNames.put(2, names);
                filterValues.put(2, ids);
            }
        }

    }

    /** tab view **/
    private ExpandTabView expandTabView;
    /**
     * Keys are tab positions 0 to 2, the same keys used by filterNames, filterValues and the index
     * checks in selectFilterItem.
     */
    private Map<Integer, View> tabViews = new LinkedHashMap<Integer, View>();
    FilterTabView typeTab;
    FilterTabView recommendTab;
    FilterTabView dateTab;

    /** 公告分组列表 **/
    private PullToRefreshPinnedExpandableListView refreshListView;
    private NoticeExpandableAdapter announceAdapter;
    private FbLoadingView loadingView;
    /**
     * Holds the data of the most recent successful list reply; it stays null until the first one,
     * and the error branch of onResponse uses it to choose between hiding the loading view and
     * offering a retry.
     */
    private AnnounceListInterface announceData;
    /**
     * The adapter is built once around this same list, so clearing and appending in place is what
     * keeps the adapter and pinned header in step.
     */
    private List<AnnounceListInfo> announceGroups = new ArrayList<AnnounceListInfo>();
    private View pinnedGroupView;

    /**
     * Both maps are keyed by tab position, and for each key the name list and value list are
     * parallel.
     */
    private Map<Integer, List<String>> filterNames = new LinkedHashMap<Integer, List<String>>();
    private Map<Integer, List<String>> filterValues = new LinkedHashMap<Integer, List<String>>();
    //筛选条件初始化 数据初始设置
    private FilterConfig filterConfig = new FilterConfig();


    /**
     * Compares by identity and returns -1 when the view is not one of the registered tabs.
     */
    private int indexOfTabView(View view) {
        for (int index : tabViews.keySet()) {
            if (tabViews.get(index) == view) {
                return index;
            }
        }
        return -1;
    }

    private BdActionBar actionBar;

    /**
     * Uses the server's updatetime when a reply was parsed, otherwise the current time. It stores
     * the formatted label under prefKey and returns the raw time for showUpdateResult.
     */
    private long showUpdateTime(String prefKey) {
        long updateTime = 0;
        if (announceData != null) {
            updateTime = announceData.updatetime;
        } else {
            updateTime = DateUtils.nowMillis();
        }
        LoginHelper.putConfigString(prefKey, "最后更新 " + DateUtils.format2(updateTime, DateUtils.shortDateTimeFormat));
        return updateTime;
    }

    /**
     * Success formats the time with the success pattern string; failure shows the fixed failure
     * text and ignores updateTime.
     */
    private void showUpdateResult(long updateTime, boolean isSuccessful) {
        if (isSuccessful) {
            String updateText = DateUtils.formatWithPattern(updateTime, getString(R.string.market_update_seccess));
            actionBar.fadeOutSubTitle(updateText);
        } else {
            String updateText = getString(R.string.update_market_failed);
            actionBar.fadeOutSubTitle(updateText);
        }
    }

    public static final void start(Context context) {
        Intent intent = new Intent(context, HotStockNoticesActivity.class);
        context.startActivity(intent);
    }

    /**
     * Picking the first name of a tab (its unfiltered choice) resets the tab and its title, and
     * any other name becomes the tab's text; nothing changes if the text already matches. The
     * tab's selected value is then stored in the filter slot for that position, and page 0 is
     * requested again.
     */
    private void selectFilterItem(View view, String item) {
        int index = indexOfTabView(view);
        if (index >= 0 && !expandTabView.getTabText(index).equals(item)) {
            if (item.equals(filterNames.get(index).get(0))) {
                ((FilterTabView)tabViews.get(index)).reset();
                expandTabView.resetTabTitle(index);
            } else {
                expandTabView.setTabText(item, index);
            }
        }
        expandTabView.dismissPopup();
        String value = ((FilterTabView) view).getSelectedValue();
        if (index == 0) {
            requestParams.setType(value);
        } else if (index == 1) {
            requestParams.setLevels(value);
        } else if (index == 2) {
            requestParams.setDate(value);
        }
        refreshList();
    }

    /**
     * 填充公告分组列表
     */
    private void setAnnounceList(List<AnnounceListInfo> announces, boolean isFilter) {
        // isFilter true (page 0) replaces the groups, while false (a later page) appends them.
        if (isFilter) {
            announceGroups.clear();
        }
        announceGroups.addAll(announces);
        if (announceAdapter == null) {
            announceAdapter = new NoticeExpandableAdapter(this, announceGroups);
            refreshListView.getRefreshableView().setAdapter(announceAdapter);
        } else {
            announceAdapter.notifyDataSetChanged();
        }
        // Every group is re-expanded after each update, because onGroupClick swallows group taps
        // and the user cannot expand groups by hand.
        for (int i = 0; i < announceGroups.size(); i++) {
            refreshListView.getRefreshableView().expandGroup(i);
        }
    }

    /**
     * The three tabs must exist before initFilterTabs and bindTabListeners use them and before
     * loadDefaults feeds them data.
     */
    private void initViews() {
        initActionBar();
        expandTabView = (ExpandTabView)findViewById(R.id.hotStockNoticeExpandTabView);
        typeTab = new FilterTabView(this);
        recommendTab = new FilterTabView(this);
        dateTab = new FilterTabView(this);
        refreshListView = (PullToRefreshPinnedExpandableListView)findViewById(R.id.hotStockNoticeListView);
        loadingView = (FbLoadingView)findViewById(R.id.hotStockNoticeViewLoading);

        refreshListView.getRefreshableView().setOnHeaderUpdateListener(this);
        refreshListView.getRefreshableView().setOnChildClickListener(this);
        refreshListView.getRefreshableView().setCustomOnGroupClickListener(this);
        refreshListView.getRefreshableView().setGroupIndicator(null);
        //tag去除黑线
        refreshListView.getRefreshableView().setDividerHeight(0);

        refreshListView.setTopRefreshBackground(getResources().getColor(LoginHelper.getCarrier2Color()));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setScrollLoadEnabled(true);

        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        //  筛选条件
        initFilterTabs();
        bindTabListeners();
    }

    /**
     * An empty or null type sends the request without a type parameter, which is what onCreate
     * does by passing "".
     */
    private void requestNotices(String stockType) {
        ConceptAnnounceRequest request = new ConceptAnnounceRequest<>();
        if (!TextUtils.isEmpty(stockType)) {
            request.putParam("type", stockType);
        }
        addTask(request);
    }

    private void initActionBar() {
        actionBar = (BdActionBar)findViewById(R.id.hotStockNoticesActionBar);
        actionBar.setTitle("优选公告");
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);

        actionBar.setLeftZoneOnClickListener(new HotStockNoticesBackListener(this));
        actionBar.setRightImageZoneImg(R.drawable.hot_help_icon);
        actionBar.setRightImageZoneVisibility(View.VISIBLE);
        actionBar.setRightImageZoneOnClickListener(new HotStockNoticesHelpListener(this));

    }

    /**
     * Titles and tab views share keys 0 to 2, and LinkedHashMap iterates them in that insertion
     * order.
     */
    private void initFilterTabs() {
        Map<Integer, String> titles = new LinkedHashMap<Integer, String>();
        titles.put(0, FbApplication.getInstance().getResources().getString(R.string.hot_stock_notice_expand_type));
        titles.put(1,
                FbApplication.getInstance().getResources().getString(R.string.hot_stock_notice_expand_recommend));
        titles.put(2, FbApplication.getInstance().getResources().getString(R.string.hot_stock_notice_expand_date));
        tabViews.put(0, typeTab);
        tabViews.put(1, recommendTab);
        tabViews.put(2, dateTab);

        expandTabView.setTabs(titles, tabViews);
    }

    /**
     * Each tab is only updated when both its name list and value list exist for its key.
     */
    private void applyFilterData() {
        if (filterNames == null || filterNames.isEmpty() || filterValues == null || filterValues.isEmpty()) {
            return;
        }
        if (filterValues.get(0) != null && filterNames.get(0) != null) {
            typeTab.setData(this, filterNames.get(0), filterValues.get(0));
        }
        if (filterValues.get(1) != null && filterNames.get(1) != null) {
            recommendTab.setData(this, filterNames.get(1), filterValues.get(1));
        }
        if (filterValues.get(2) != null && filterNames.get(2) != null) {
            dateTab.setData(this, filterNames.get(2), filterValues.get(2));
        }
    }

    private void bindTabListeners() {
        typeTab.setOnSelectListener(new FilterTabView.OnSelectListener() {
            @Override
            public void onSelect(View view, String text) {
                selectFilterItem(view, text);
            }
        });

        recommendTab.setOnSelectListener(new FilterTabView.OnSelectListener() {
            @Override
            public void onSelect(View view, String text) {
                selectFilterItem(view, text);
            }
        });

        dateTab.setOnSelectListener(new FilterTabView.OnSelectListener() {
            @Override
            public void onSelect(View view, String text) {
                selectFilterItem(view, text);
            }
        });
    }

    /**
     * 更新时间，从prefs获取上次更新时间
     */
    private void updateLastUpdatedLabel() {
        // The key matches the one showUpdateTime writes in onResponse, and an empty label is shown
        // when nothing was stored yet.
        refreshListView.setLastUpdatedLabel(LoginHelper.getConfigString("hotStockNoticeUpateTime", ""));
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        // Page index 0 tells onResponse to replace the list and report the update result in the
        // action bar.
        addTask(new AnnounceListRequest.AnnounceListRequestBuilder<Object>().setPageIndex(0)
                .setFilter(requestParams).build());
    }

    /**
     * 加载更多
     */
    private void loadMoreList() {
        // The page index is the number of groups already shown and the time is the last group's
        // announceTime; with no adapter yet, both are 0. For example, with 3 groups loaded it
        // sends page index 3 and the time of group 2.
        addTask(new AnnounceListRequest.AnnounceListRequestBuilder<Object>()
                .setPageIndex(
                        announceAdapter == null ? 0 : announceAdapter.getGroupCount())
                .setTime(
                        announceAdapter == null ? 0L : (announceAdapter.getGroup(announceAdapter.getGroupCount() - 1) == null ? 0L : ((AnnounceListInfo)announceAdapter
                                .getGroup(announceAdapter.getGroupCount() - 1)).announceTime.longValue()))
                                .setFilter(requestParams).build());
    }

    /**
     * One shared filter object: selectFilterItem updates it, every list request carries it, and
     * onResponse checks hasFilter on it to pick empty and retry messages.
     */
    AnnounceListRequest.AnnounceFilter requestParams = new AnnounceListRequest.AnnounceFilter();

    /**
     * The pinned header view is inflated once and reused, and updateHeader rewrites its title for
     * each position.
     */
    @Override
    public View getHeaderView() {
        if (pinnedGroupView == null) {
            pinnedGroupView = (ViewGroup)View.inflate(this, R.layout.hot_stock_notice_group_pinned_item, null);
            pinnedGroupView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return pinnedGroupView;
    }

    /**
     * Positions outside the loaded groups are ignored; otherwise the title shows the group's
     * announceTime formatted as a date.
     */
    @Override
    public void updateHeader(View view, int position) {
        if (position < 0 || position >= announceGroups.size()) {
            return;
        }
        AnnounceListInfo groupItem = announceGroups.get(position);
        TextView pinnedGroupTitle =
                (TextView)view.findViewById(R.id.hotStockNoticePinnedGroupTitle);
        String date = StockFormatter
                .formatDateYmd(groupItem.announceTime.toString());
        pinnedGroupTitle.setText(date);
    }

    @Override
    public void onResponse(ResponseMessage<?> reponsedMessage) {
        // The footer background is reset to transparent on every reply, and the branches below set
        // the carrier4 colour again only when no more data follows.
        refreshListView.getFooterLoadingLayout().setBackgroundColor(Color.TRANSPARENT);
        if (reponsedMessage == null) {
            return;
        }
        // On error both refresh indicators stop. A page-0 failure shows the failure subtitle, and
        // a later-page failure with data already shown marks load-more as failed. The loading view
        // is hidden only when data exists and no filter is active; otherwise it offers a retry.
        if (reponsedMessage.hasError()) {
            switch (reponsedMessage.getRequest().getCmd()) {
                case 2003006:
                    AnnounceListRequest requestData = (AnnounceListRequest)reponsedMessage.getRequest();
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    if (requestData.getPageIndex() == 0) {
                        showUpdateResult(0, false);
                    }

                    if (announceData != null && requestData.getPageIndex() != 0) {
                        refreshListView.onLoadMoreFailed();
                    } else if (announceData != null && requestData.getPageIndex() == 0) {

                    }

                    if (announceData != null && !requestData.getFilter().hasFilter()) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        loadingView.showRetry();
                    }
                    break;
            }

        } else {
            switch (reponsedMessage.getRequest().getCmd()) {
                case 2003006:
                    AnnounceListRequest requestData = (AnnounceListRequest)reponsedMessage.getRequest();
                    // Each successful list reply replaces announceData, so after a load-more it
                    // holds only that latest page, not the whole list.
                    announceData = (AnnounceListInterface)((ContentRequest<?>)reponsedMessage).getData();
                    // Replies with type 2 go through full page handling; any other type only
                    // replaces the list, and only when it has groups.
                    if (((ContentRequest<?>) reponsedMessage).type == 2) {
                        long updateTime = showUpdateTime("hotStockNoticeUpateTime");
                        refreshListView.onPullDownRefreshComplete();
                        updateLastUpdatedLabel();
                        if (requestData.getPageIndex() == 0) {
                            refreshListView.onPullDownRefreshComplete();
                            showUpdateResult(updateTime, true);
                            // An empty first page shows the no-match message when a filter is
                            // active, and the default empty message otherwise.
                            if (announceData == null || announceData.announceListInfo == null
                                    || announceData.announceListInfo.size() <= 0) {
                                if (requestData.getFilter().hasFilter()) {
                                    loadingView
                                            .showEmptyMessage(FbApplication.getInstance().getString(R.string.hot_no_selected_notice));
                                } else {
                                    loadingView.showEmptyMessage(null);
                                }
                                return;
                            }

                            // Fewer than 10 groups is treated as the last page. For example, 7
                            // groups disables load-more and colours the footer, while 10 or more
                            // keeps load-more enabled.
                            if (announceData.announceListInfo.size() < 10) {
                                refreshListView.getFooterLoadingLayout()
                                        .setBackgroundColor(getResources().getColor(
                                                LoginHelper.getCarrier4Color()));
                                refreshListView.setHasMoreData(false);
                            } else {
                                refreshListView.setHasMoreData(true);
                            }
                            loadingView.setVisibility(View.GONE);
                            setAnnounceList(announceData.announceListInfo, true);
                        } else {
                            // An empty later page stops further loading and leaves the existing
                            // groups as they are.
                            refreshListView.onPullUpRefreshComplete();
                            if (announceData == null || announceData.announceListInfo == null
                                    || announceData.announceListInfo.size() <= 0) {
                                refreshListView.getFooterLoadingLayout()
                                        .setBackgroundColor(getResources().getColor(
                                                LoginHelper.getCarrier4Color()));
                                refreshListView.setHasMoreData(false);
                                return;
                            }

                            if (announceData.announceListInfo.size() < 10) {
                                refreshListView.getFooterLoadingLayout()
                                        .setBackgroundColor(getResources().getColor(
                                                LoginHelper.getCarrier4Color()));
                                refreshListView.setHasMoreData(false);
                            } else {
                                refreshListView.setHasMoreData(true);
                            }
                            // Later pages pass false so their groups are appended after those
                            // already shown.
                            setAnnounceList(announceData.announceListInfo, false);
                            loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        // This path does not touch the refresh indicators or the update label; it
                        // only replaces the list when the reply has groups.
                        if (announceData != null && announceData.announceListInfo != null
                                && announceData.announceListInfo.size() > 0) {
                            setAnnounceList(announceData.announceListInfo, true);
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    break;
                // Filter options from the server replace the built-in ones per tab, but the
                // current selections in requestParams are left as they are.
                case 2003007:
                    AllConfInterface filterConf = (AllConfInterface)((ContentRequest<?>)reponsedMessage).getData();
                    filterConfig.applyConf(filterConf);
                    break;
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedExpandableListView> refreshView) {
        loadMoreList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedExpandableListView> refreshView) {
        refreshList();
    }

    /**
     * When offline, the refresh waits until the retry animation ends; when online, it runs at
     * once.
     */
    @Override
    public void onRetry() {
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new FbLoadingView.RetryAnimationListener() {
                @Override
                public void onRetryAnimationEnd() {
                    refreshList();
                }
            });
            loadingView.showRetry();
        } else {
            refreshList();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // Collects the annids of every child in the tapped group, in order, and opens the detail
        // screen at the tapped child so it can move between siblings.
        if (announceGroups.size() > 0) {
            ArrayList<String> annids = new ArrayList<String>();
            for (AnnounceList item : announceGroups.get(groupPosition).announceList) {
                annids.add(item.annid);
            }
            HotStockNoticeDetailActivity.launchAtPosition(this, annids, childPosition);

            LogUtil.recordUserTapEvent(this, "A_Smart_Notice_Detail", "A_Smart_Notice_Detail");

        }
        return false;
    }

    /**
     * Only footer taps are handled. The no-more-data text does nothing, and the retry text loads
     * the next page only when the network is up.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof RefreshFooterLayout) {
            String text = ((RefreshFooterLayout) v).getContentText();
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(getResources().getString(R.string.msg_no_more_data_2))) {
                    return;
                }
                if (text.equals(getResources().getString(R.string.msg_retry))) {
                    if (!NetUtil.isNetOk()) {
                        return;
                    }
                    loadMoreList();
                }
            }
        }
    }

    /**
     * initViews must run before loadDefaults, because applyFilterData writes into the tabs created
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_stock_notices);
        initViews();
        filterConfig.loadDefaults();
        requestNotices("");
        refreshList();
    }

    /**
     * Returning true consumes group taps, so groups cannot collapse and stay as expanded by
     * setAnnounceList.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * A regained connection triggers onRetry; if the activity is finishing, the listener
     * unregisters itself instead.
     */
    NetworkChangeObserver.Listener networkListener = new NetworkChangeObserver.Listener() {
        @Override
        public void onConnected() {
            onNetworkChanged(true);
        }

        @Override
        public void onDisconnected() {
            onNetworkChanged(false);
        }

        private void onNetworkChanged(boolean newNetwork) {
            if (HotStockNoticesActivity.this.isFinishing()) {
                NetworkChangeObserver.removeListener(networkListener);
                return;
            }
            if (newNetwork) {
                onRetry();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with addListener in onResume, so network callbacks only arrive while the
        // screen is in the foreground.
        NetworkChangeObserver.removeListener(networkListener);
        LogUtil.recordUserTapEvent(this,"Notices_Page",false,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
        LogUtil.recordUserTapEvent(this,"Notices_Page",true,null);
    }
}
