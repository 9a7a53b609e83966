/*
 * Shows one server-ranked stock list in a pull-to-refresh list, picked by the scope, type and
 * title in the launch intent. onResume sends the first request. Replies come through handleResult
 * for message type 2001713, or through onPollResult, and both run updateRankList. updateRankList
 * refills the row list, sets the sort column label and arrow from the returned name, and switches
 * between the loading, empty, retry and list views. After a type-2 reply it registers a request
 * from buildRequest with PollingManager unless the scope, index flag or title rules it out, and
 * onConnected registers polling as well. The hasData and showUpdateSuccess fields carry state from
 * one reply to the next, and the static record helpers turn title and scope into tap event names.
 */
package com.baidu.fb.market.more.derails.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.market.more.rank.StockRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.RankList;
import dalberen.pb.StockRank;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the network listener so onConnected can register polling again. The listener is added
 * in onResume and removed in onPause, so it is only active while the screen is in the foreground.
 */
public class MarketMoreDetailsRankActivity extends PollBaseActivity implements
        NetworkChangeObserver.Listener {
    private FbLoadingView loadingView;
    private PullToRefreshListView pullRefreshList;
    /**
     * The inner list of pullRefreshList. The adapter and the item click listener attach to it, not
     * to the pull-to-refresh wrapper.
     */
    private ListView listView;

    /**
     * Null when start or startIndex got a null scope, because the extra is then never put.
     * Package-private so the static record helpers can read it.
     */
    String rankScope ;
    private String rankType;
    /**
     * Both launchers put 50 and onCreate falls back to 50, so every request asks for a step of 50.
     */
    private int step;
    /**
     * True only when launched through startIndex. It rules out polling in pollsAfterUpdate and
     * onConnected.
     */
    private boolean isIndex;

    private TextView nameCodeHead;
    private TextView closeHead;
    private TextView changeHead;
    private ImageView sortImage;
    /**
     * Read only when picking the arrow for the volume ratio, turnover and stock connect lists.
     * Nothing in this class changes it from false.
     */
    boolean sortAscending = false;
    /**
     * Only the value 1 adds the is_down parameter to a request. Nothing in this class changes it
     * from 0.
     */
    int isDown = 0;
    /**
     * The launch title. It is compared against RankLabels to pick sort labels, polling rules and
     * analytics names, so equals is called on it and it must be non-null.
     */
    String title;
    /**
     * Label shown in the change column header. It is passed to the adapter once, when the adapter
     * is created.
     */
    private String sortType;
    /**
     * Several A-share analytics events are logged only when the scope equals this value.
     */
    static String ALL_SCOPE = "all";
    /**
     * This scope, HKC_SCOPE and HK_FUNDS_SCOPE are compared with the scope to decide whether
     * polling is registered.
     */
    private static String HKZ_SCOPE = "hkz";
    private static String HKC_SCOPE = "hkc";
    private static String HK_FUNDS_SCOPE = "hkfunds";
    BdActionBar actionBar;

    /**
     * Cleared and refilled in place on each good reply, then followed by notifyDataSetChanged. Its
     * size also sets the request priority.
     */
    List<RankList.Rank> rankList = new ArrayList<RankList.Rank>();
    /**
     * Latest parsed reply body. It is replaced on every update and read by the time helpers and
     * the error path of handleResult.
     */
    private StockRank stockRank;
    /**
     * Created on the first good reply and reused after that.
     */
    private RankListAdapter adapter;
    /**
     * Set when a request is built: true in requestRankList, false in buildRequest. showUpdateTime
     * flashes the success subtitle only while it is true.
     */
    private boolean showUpdateSuccess = false;
    /**
     * Becomes true on the first non-empty list and is never reset here. Until then, failures show
     * the retry view; afterwards they only change the subtitle and the old rows stay on screen.
     */
    private boolean hasData = false;

    /**
     * 启动排名详情列表
     */
    public static void start(Context ctx, String rankScope, String rankType, String title) {
        // The rank_scope extra is added only when non-null, so the activity then reads null for
        // it. The step is fixed at 50.
        Intent intent = new Intent(ctx, MarketMoreDetailsRankActivity.class);
        if (rankScope != null) {
            intent.putExtra("rank_scope", rankScope);
        }
        intent.putExtra("rank_type", rankType);
        intent.putExtra("step", 50);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    /**
     * 启动指数详情排名列表
     */
    public static void startIndex(Context ctx, String rankScope, String rankType, String title) {
        // Same extras as start, plus the isIndex flag that turns off polling for index lists.
        Intent intent = new Intent(ctx, MarketMoreDetailsRankActivity.class);
        if (rankScope != null) {
            intent.putExtra("rank_scope", rankScope);
        }
        intent.putExtra("rank_type", rankType);
        intent.putExtra("step", 50);
        intent.putExtra("title", title);
        intent.putExtra("isIndex", true);
        ctx.startActivity(intent);
    }

    /**
     * 下拉刷新打点统计
     */
    static void recordPullRefreshEvent(MarketMoreDetailsRankActivity activity) {
        // Only the two stock connect titles log a pull-refresh event. Every other title logs
        // nothing.
        if (activity.title.equals(RankLabels.shStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_hgt_D_pullRfsh", "A_Mkt_AH_hgt_D_pullRfsh");
        } else if (activity.title.equals(RankLabels.hkStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ggt_D_pullRfsh", "A_Mkt_AH_ggt_D_pullRfsh");
        }
    }

    /**
     * 点击个股打点统计
     */
    static void recordStockClickEvent(MarketMoreDetailsRankActivity activity) {
        // The first matching branch wins. Several A-share titles also need the "all" scope. For
        // example, riseRank with scope hkz matches no branch and logs nothing.
        if (activity.title.equals(RankLabels.riseRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_zfb_D_stock", "A_Mkt_A_zfb_D_stock");
        } else if (activity.title.equals(RankLabels.fallRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_dfb_D_stock", "A_Mkt_A_dfb_D_stock");
        } else if (activity.title.equals(RankLabels.subNewStockRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Amkt_snew_list", "A_Amkt_snew_list");
        } else if (activity.title.equals(RankLabels.fiveMinuteRiseRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_5mb_D_stock", "A_Mkt_A_5mb_D_stock");
        } else if (activity.title.equals(RankLabels.turnoverRatioRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hslb_D_stock", "A_Mkt_A_hslb_D_stock");
        } else if (activity.title.equals(RankLabels.volumeRatioRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_lbb_D_stock", "A_Mkt_A_lbb_D_stock");
        } else if (activity.title.equals(RankLabels.mainBoardRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_zbzfb_D_stock", "A_Mkt_HK_zbzfb_D_stock");
        } else if (activity.title.equals(RankLabels.mainBoardFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_zbdfb_D_stock", "A_Mkt_HK_zbdfb_D_stock");
        } else if (activity.title.equals(RankLabels.growthBoardRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_cybzfb_D_stock", "A_Mkt_HK_cybzfb_D_stock");
        } else if (activity.title.equals(RankLabels.growthBoardFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_cybdfb_D_stock", "A_Mkt_HK_cybdfb_D_stock");
        } else if (activity.title.equals(RankLabels.chinaConceptRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zgzfb_D_stock", "A_Mkt_US_zgzfb_D_stock");
        } else if (activity.title.equals(RankLabels.chinaConceptFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zgdfb_D_stock", "A_Mkt_US_zgdfb_D_stock");
        } else if (activity.title.equals(RankLabels.famousUsStockRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zmmgzfb_D_stock", "A_Mkt_US_zmmgzfb_D_stock");
        } else if (activity.title.equals(RankLabels.famousUsStockFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zmmgdfb_D_stock", "A_Mkt_US_zmmgdfb_D_stock");
        } else if (activity.title.equals(RankLabels.shStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_hgt_D_stock", "A_Mkt_AH_hgt_D_stock");
        } else if (activity.title.equals(RankLabels.hkStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ggt_D_stock", "A_Mkt_AH_ggt_D_stock");
        }
    }

    /**
     * 点击排序按钮打点统计
     */
    static void recordSortClickEvent(MarketMoreDetailsRankActivity activity) {
        // Same title and scope chain as recordStockClickEvent, using sortBtn names. The sub-new
        // stock title has its own event name here.
        if (activity.title.equals(RankLabels.riseRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_zfb_D_sortBtn", "A_Mkt_A_zfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.fallRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_dfb_D_sortBtn", "A_Mkt_A_dfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.subNewStockRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Amkt_snew_list_chg", "A_Amkt_snew_list_chg");
        } else if (activity.title.equals(RankLabels.fiveMinuteRiseRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_5mb_D_sortBtn", "A_Mkt_A_5mb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.turnoverRatioRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hslb_D_sortBtn", "A_Mkt_A_hslb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.volumeRatioRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_lbb_D_sortBtn", "A_Mkt_A_lbb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.mainBoardRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_zbzfb_D_sortBtn", "A_Mkt_HK_zbzfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.mainBoardFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_zbdfb_D_sortBtn", "A_Mkt_HK_zbdfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.growthBoardRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_cybzfb_D_sortBtn", "A_Mkt_HK_cybzfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.growthBoardFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_cybdfb_D_sortBtn", "A_Mkt_HK_cybdfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.chinaConceptRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zgzfb_D_sortBtn", "A_Mkt_US_zgzfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.chinaConceptFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zgdfb_D_sortBtn", "A_Mkt_US_zgdfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.famousUsStockRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zmmgzfb_D_sortBtn", "A_Mkt_US_zmmgzfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.famousUsStockFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zmmgdfb_D_sortBtn", "A_Mkt_US_zmmgdfb_D_sortBtn");
        } else if (activity.title.equals(RankLabels.shStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_hgt_D_sortBtn", "A_Mkt_AH_hgt_D_sortBtn");
        } else if (activity.title.equals(RankLabels.hkStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ggt_D_sortBtn", "A_Mkt_AH_ggt_D_sortBtn");
        }
    }

    /**
     * 点击刷新按钮打点统计
     */
    static void recordRefreshClickEvent(MarketMoreDetailsRankActivity activity) {
        // Same chain as the sort events, but with no sub-new stock branch, so that title logs no
        // refresh event.
        if (activity.title.equals(RankLabels.riseRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_zfb_D_refreshBtn", "A_Mkt_A_zfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.fallRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_dfb_D_refreshBtn", "A_Mkt_A_dfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.fiveMinuteRiseRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_5mb_D_refreshBtn", "A_Mkt_A_5mb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.turnoverRatioRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hslb_D_refreshBtn", "A_Mkt_A_hslb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.volumeRatioRank) && activity.rankScope.equals(ALL_SCOPE)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_lbb_D_refreshBtn", "A_Mkt_A_lbb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.mainBoardRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_zbzfb_D_refreshBtn", "A_Mkt_HK_zbzfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.mainBoardFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_zbdfb_D_refreshBtn", "A_Mkt_HK_zbdfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.growthBoardRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_cybzfb_D_refreshBtn", "A_Mkt_HK_cybzfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.growthBoardFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_cybdfb_D_refreshBtn", "A_Mkt_HK_cybdfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.chinaConceptRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zgzfb_D_refreshBtn", "A_Mkt_US_zgzfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.chinaConceptFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zgdfb_D_refreshBtn", "A_Mkt_US_zgdfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.famousUsStockRiseRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zmmgzfb_D_refreshBtn", "A_Mkt_US_zmmgzfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.famousUsStockFallRank)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_US_zmmgdfb_D_refreshBtn", "A_Mkt_US_zmmgdfb_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.shStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_hgt_D_refreshBtn", "A_Mkt_AH_hgt_D_refreshBtn");
        } else if (activity.title.equals(RankLabels.hkStockConnect)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ggt_D_refreshBtn", "A_Mkt_AH_ggt_D_refreshBtn");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If finishMe returns true for this saved state, setup stops before any view or extra is
        // read.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.market_more_details_rank_activity);
        Intent intent = getIntent();
        rankScope = intent.getStringExtra("rank_scope");
        rankType = intent.getStringExtra("rank_type");
        title = intent.getStringExtra("title");
        // The default matches the 50 that both launchers put.
        step = intent.getIntExtra("step", 50);
        isIndex = intent.getBooleanExtra("isIndex", false);

        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(title);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        // The left zone, refresh zone and search image each get their own listener class, built
        // with this activity.
        actionBar.setLeftZoneOnClickListener(new RankCloseListener(this));
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshOnClickListener(new RankRefreshClickListener(this));
        actionBar.setSubTitleVisibility(View.INVISIBLE);


        actionBar.setRightSearchImageVisibility(View.VISIBLE);
        actionBar.setRightSearchImageOnClickListener(new RankSearchClickListener(this));

        nameCodeHead = (TextView) findViewById(R.id.listHeadNameCode);
        closeHead = (TextView) findViewById(R.id.listHeadClose);
        changeHead = (TextView) findViewById(R.id.listHeadNetchangeRadio);
        sortImage = (ImageView) findViewById(R.id.listHeadIv3);
        nameCodeHead.setText(getString(R.string.portfolio_namecode));
        closeHead.setText(getString(R.string.portfolio_close));
        // Starts with the down arrow. Only the fall-style titles switch it to up. For example,
        // turnoverRatioRank gives the turnoverRatio label with a down arrow, and
        // chinaConceptFallRank gives fall with an up arrow.
        sortImage.setImageResource(R.drawable.sort_down);
        if (title.equals(RankLabels.volumeRatioRank)) {
            sortType = RankLabels.volumeRatio;
        } else if (title.equals(RankLabels.turnoverRatioRank)) {
            sortType = RankLabels.turnoverRatio;
        } else if (title.equals(RankLabels.riseRank)) {
            sortType = RankLabels.rise;
        } else if (title.equals(RankLabels.fallRank) || title.equals(RankLabels.chinaConceptFallRank)
                || title.equals(RankLabels.famousUsStockFallRank) || title.equals(RankLabels.mainBoardFallRank)
                || title.equals(RankLabels.mainBoardFallRank) || title.equals(RankLabels.growthBoardFallRank)
                || title.equals(RankLabels.fundFallRank)) {
            sortType = RankLabels.fall;
            sortImage.setImageResource(R.drawable.sort_up);
        } else {
            sortType = RankLabels.rise;
        }

        nameCodeHead.setTextColor(getResources().getColor(R.color.searchColor));
        closeHead.setTextColor(getResources().getColor(R.color.searchColor));
        changeHead.setText(sortType);
        changeHead.setTextColor(getResources().getColor(R.color.select_color));

        // Taps on the change column header go to RankSortToggleListener, which is given this
        // activity.
        changeHead.setOnClickListener(new RankSortToggleListener(this));

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.marketMoreDetailsListView);
        listView = pullRefreshList.getRefreshableView();
        sortImage.setVisibility(View.VISIBLE);
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        // The activity itself is registered as the retry listener for the loading view.
        loadingView.setOnClickRetryListener(this);
        // Loading stays visible until updateRankList or handleResult shows the list, the empty
        // message or retry.
        loadingView.showLoading();
        pullRefreshList.setOnRefreshListener(new RankRefreshListener(this));

        listView.setOnItemClickListener(new RankItemClickListener(this));
    }

    @Override
    public void onPause() {
        // Removed before super.onPause so no connection callback arrives while the screen is
        // paused.
        NetworkChangeObserver.removeListener(this);
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always sends a fresh request.
        requestRankList();
        NetworkChangeObserver.addListener(this);
    }

    /**
     * Sends the request now through addTask, and the reply reaches handleResult. It also marks the
     * request so that a successful reply flashes the update time.
     */
    final void requestRankList(){
        actionBar.showRefreshProgress();
        StockRankRequest<StockRank> request = new StockRankRequest();
        request.putParam("rank_scope", rankScope);
        request.putParam("rank_type", rankType);
        request.putParam("step", step);

        if (isDown == 1) {
            request.putParam("is_down", isDown);
        }

        // The priority is the number of rows already held: 0 on the first load, 50 after a full
        // page.
        int priority = rankList == null ? 0 : rankList.size();
        request.setPriority(priority);
        showUpdateSuccess = true;
        addTask(request);
    }

    /**
     * Same parameters as requestRankList, but the request is returned unsent for polling or retry.
     * Building it clears showUpdateSuccess, so later replies do not flash a success subtitle.
     */
    private Request2<?> buildRequest() {
        StockRankRequest<StockRank> request = new StockRankRequest();
        request.putParam("rank_scope", rankScope);
        request.putParam("rank_type", rankType);
        request.putParam("step", step);

        if (isDown == 1) {
            request.putParam("is_down", isDown);
        }

        int priority = rankList == null ? 0 : rankList.size();
        request.setPriority(priority);
        showUpdateSuccess = false;
        return request;
    }

    /**
     * @Description:updateRankList数据排名列表
     * @param response
     */
    private void updateRankList(ResponseMessage<?> response) {
        // The reply must be a ContentRequest. Its data can be null, and that case is handled in
        // the outer else branch.
        stockRank = ((StockRank) ((ContentRequest) response).getData());
        ContentRequest request = (ContentRequest) response;
        if (stockRank != null) {
            try {
                // A nonzero errorNo ends the pull-to-refresh, keeps rows already shown and, for a
                // type-2 response, re-registers polling as below before it returns early.
                if (stockRank.errorNo != 0) {
                    actionBar.hideRefreshProgress();
                    pullRefreshList.onRefreshComplete();
                    if (!hasData) {
                        loadingView.showRetry();
                    }
                    if (request.type == 2 && pollsAfterUpdate()) {
                        PollingManager.getInstance().startPolling(buildRequest(), this);
                    }
                    return;
                }
                // The action bar title is replaced by the name the server returns.
                actionBar.setTitle(stockRank.name);

                rankList.clear();
                // The rows are copied into the existing list instead of replacing it.
                rankList.addAll(stockRank.rankList.rank);

                if (adapter == null) {
                    adapter = new RankListAdapter(this,rankList, sortType);
                    listView.setAdapter(adapter);
                }

                // When the server's name matches the launch title, the sort icon follows
                // sortAscending for the volume ratio, turnover and the two stock connect ranks. For
                // a mismatched name, the icon defaults to up.
                if (stockRank.name.equals(title)) {
                    sortImage.setImageResource(R.drawable.sort_down);
                    if (stockRank.name.equals(RankLabels.volumeRatioRank)) {
                        sortType = RankLabels.volumeRatio;
                        if (sortAscending) {
                            sortImage.setImageResource(R.drawable.sort_up);
                        } else {
                            sortImage.setImageResource(R.drawable.sort_down);
                        }
                    } else if (stockRank.name.equals(RankLabels.turnoverRatioRank)) {
                        sortType = RankLabels.turnoverRatio;
                        if (sortAscending) {
                            sortImage.setImageResource(R.drawable.sort_up);
                        } else {
                            sortImage.setImageResource(R.drawable.sort_down);
                        }
                    } else if (stockRank.name.equals(RankLabels.shStockConnect)
                            || stockRank.name.equals(RankLabels.hkStockConnect)) {
                        // For the stock connect lists, sortAscending picks both the label and the
                        // arrow. True gives fall with up, false gives rise with down.
                        if (sortAscending) {
                            sortType = RankLabels.fall;
                            sortImage.setImageResource(R.drawable.sort_up);
                        } else {
                            sortType = RankLabels.rise;
                            sortImage.setImageResource(R.drawable.sort_down);
                        }
                    } else if (stockRank.name.equals(RankLabels.riseRank)) {
                        sortType = RankLabels.rise;
                    } else if (stockRank.name.equals(RankLabels.fallRank)
                            || stockRank.name.equals(RankLabels.chinaConceptFallRank)
                            || stockRank.name.equals(RankLabels.famousUsStockFallRank)
                            || stockRank.name.equals(RankLabels.mainBoardFallRank)
                            || stockRank.name.equals(RankLabels.mainBoardFallRank)
                            || stockRank.name.equals(RankLabels.growthBoardFallRank)
                            || title.equals(RankLabels.fundFallRank)) {
                        sortType = RankLabels.fall;
                        sortImage.setImageResource(R.drawable.sort_up);
                    } else { // 排名列表
                        sortType = RankLabels.rise;
                    }
                } else {
                    // Example: a reply named riseRank for a different title first sets up, then
                    // switches to down with the rise label. A reply named fallRank gets the fall
                    // label and keeps up.
                    sortImage.setImageResource(R.drawable.sort_up);
                    if (stockRank.name.equals(RankLabels.volumeRatioRank)) {
                        sortType = RankLabels.volumeRatio;
                    } else if (stockRank.name.equals(RankLabels.turnoverRatioRank)) {
                        sortType = RankLabels.turnoverRatio;
                    } else if (stockRank.name.equals(RankLabels.riseRank)
                            || stockRank.name.equals(RankLabels.chinaConceptRiseRank)
                            || stockRank.name.equals(RankLabels.famousUsStockRiseRank)
                            || stockRank.name.equals(RankLabels.mainBoardRiseRank)
                            || stockRank.name.equals(RankLabels.mainBoardRiseRank)
                            || stockRank.name.equals(RankLabels.growthBoardRiseRank)
                            || stockRank.name.equals(RankLabels.fundRiseRank)) {
                        sortType = RankLabels.rise;
                        sortImage.setImageResource(R.drawable.sort_down);
                    } else {
                        sortType = RankLabels.fall;
                    }
                }

                // A non-empty list hides the loading view. An empty list shows the empty message
                // only if nothing was shown before. After earlier data, the cleared list just
                // shows no rows.
                if (rankList.size() > 0) {
                    hasData = true;
                    loadingView.setVisibility( View.GONE);
                } else {
                    if (!hasData) {
                        loadingView.showEmptyMessage(null);
                    }
                }
                // Only the header text follows the new sortType. The adapter keeps the value it
                // was created with.
                changeHead.setText(sortType);

                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtils.logException(e);
            }

        } else {
            // A null body leaves the rows untouched. The retry view appears only when nothing was
            // ever shown.
            if (!hasData) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
            }
        }

        // Only type-2 replies end the pull-to-refresh, update the subtitle and register polling
        // again.
        if (request.type == 2) {
            pullRefreshList.onRefreshComplete();
            // With the network down, the error subtitle always shows. The network-error prompt
            // appears only when rows exist to keep on screen.
            if (!NetUtil.isNetOk()) {
                if (rankList.size() > 0) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else if (stockRank != null && stockRank.errorNo == 0) {
                // A zero utc means no time is shown. A nonzero utc flashes the success time only
                // if showUpdateSuccess is still set.
                if (stockRank.utc != 0) {
                    showUpdateTime();
                }
            } else {
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            }
            // The pull header's last-updated text changes whenever utc is nonzero, even after an
            // error subtitle.
            if (stockRank != null && stockRank.utc != 0) {
                updateLastUpdatedLabel();
            }

            actionBar.hideRefreshProgress();
            // Polling is re-registered only after a type-2 response, and never for the hkfunds,
            // hkz or hkc scopes, index lists, or the hkStockConnect title. A start() call without a
            // scope reaches this with null, which matches none of the excluded scopes.
            if (pollsAfterUpdate()) {
                PollingManager.getInstance().startPolling(buildRequest(), this);
            }
        }
    }

    private boolean pollsAfterUpdate() {
        // True only if all five checks pass. For example, scope "all" with title riseRank and no
        // index flag gives true. A null scope passes the three scope checks because equals(null)
        // is false.
        return !HK_FUNDS_SCOPE.equals(rankScope) && !HKZ_SCOPE.equals(rankScope) && !isIndex
                && !HKC_SCOPE.equals(rankScope) && !title.equals(RankLabels.hkStockConnect);
    }

    /**
     * @Description:showUpdateTime显示更新时间
     */
    private void showUpdateTime() {
        // utc is multiplied by 1000 before formatting with a month-day, 24-hour pattern that has
        // no year. A new format object is built on each call.
        String updateTime = DateUtils.format2(stockRank.utc * 1000, new SimpleDateFormat(
                "MM-dd HH:mm:ss", Locale.getDefault()));
        // Example: onResume sets the flag, and the reply flashes the success time. Then the
        // polling re-registration calls buildRequest, which clears it, so poll replies update
        // silently.
        if (showUpdateSuccess) {
            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_success, updateTime));
            pullRefreshList.setLastUpdatedLabel(getResources()
                    .getString(R.string.msg_update_last) + " " + updateTime);
        }
    }

    /**
     * @Description:updateLastUpdatedLabel最后更新时间
     */
    private void updateLastUpdatedLabel() {
        String updateTime = DateUtils.format2(stockRank.utc * 1000, new SimpleDateFormat(
                "MM-dd HH:mm:ss", Locale.getDefault()));
        // Unlike showUpdateTime, this sets the label with no check of showUpdateSuccess, so poll
        // replies still refresh the pull header text.
        pullRefreshList.setLastUpdatedLabel(getResources()
                .getString(R.string.msg_update_last) + " " + updateTime);
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // A null reply returns before the base class sees it.
        if (response == null) {
            return;
        }
        super.handleResult(response);

        if (response.isError()) {
            // With nothing shown yet, an error shows retry and an error subtitle, and the
            // pull-to-refresh is not ended here.
            if (!hasData) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else {
                pullRefreshList.onRefreshComplete();

                if (!NetUtil.isNetOk()) {
                    if (rankList.size() > 0) {
                        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                    }
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                } else if (response != null) {
                    // A nonzero errorNo on an error reply shows the error subtitle, plus the
                    // network prompt when rows exist. Otherwise the stored reply's time is shown.
                    if (response.getErrorNo() != 0) {
                        actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                        if (rankList.size() > 0) {
                            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(),
                                    false);
                        }
                    } else {
                        if (stockRank.utc != 0) {
                            showUpdateTime();
                        }
                    }
                } else {
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                }

                if (stockRank != null && stockRank.utc != 0) {
                    updateLastUpdatedLabel();
                }
                actionBar.hideRefreshProgress();
            }
        } else {
            // Only message type 2001713 is applied to the list. Other types pass to the base class
            // and are otherwise ignored.
            int msgType = response.getMsgType();
            switch (msgType) {
                // 排名列表响应
                case 2001713: {
                    try {
                        // Failures inside updateRankList are logged here instead of propagating
                        // out of handleResult.
                        updateRankList(response);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final int getPollInterval() {
        // A fixed interval of 1795, the same for every scope that polls.
        return 1795;
    }

    @Override
    public final void onPoll() {
        // Progress shown when a poll starts is hidden again in onPollResult.
        actionBar.showRefreshProgress();
    }

    @Override
    public final void onPollResult(ResponseMessage<?> response) {
        actionBar.hideRefreshProgress();
        // Poll replies go through the same updateRankList path as direct replies. Whether polling
        // is registered again depends on the reply's type.
        updateRankList(response);
    }

    @Override
    public final void onRetry() {
        // Offline, the retry view animates and RankLoadErrorListener gets its animation callback,
        // so no request is sent.
        if (!NetUtil.isNetOk()) {
            loadingView
                    .setOnClickRetryAnimationListener(new RankLoadErrorListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            actionBar.showRefreshProgress();
            // The retry request comes from buildRequest, so a successful retry does not flash the
            // success subtitle.
            addTask(buildRequest());
        }
    }

    @Override
    public final void onConnected() {
        // Polling restarts on reconnect except for the hkz and hkc scopes, index lists and the
        // hkStockConnect title.
        if (!(HKZ_SCOPE.equals(rankScope) || isIndex
                || HKC_SCOPE.equals(rankScope)) && !title.equals(RankLabels.hkStockConnect)) {
            PollingManager.getInstance().startPolling(buildRequest(), this);
        }
    }

    /**
     * Losing the connection does nothing here, and any polling already registered is left as it
     * is.
     */
    @Override
    public final void onDisconnected() {
    }

}
