/*
 * Shows the AH share ranking screen: a pull-to-refresh list with three sortable header columns, an
 * action bar with back, refresh and search, and a loading view. Requests are built in requestRank
 * or onRetry from rankScope, rankType and sortOrder and are queued with addTask. Results arrive in
 * handleResult or onPollResult, and successful ones funnel into onRankLoaded. onRankLoaded refills
 * the shared rankItems list in place, creates the adapter once, and updates the loading view and
 * the last-updated label. hasData decides whether a failure shows a retry view or only a subtitle
 * message over the existing rows.
 */
package com.baidu.fb.market.more.ah.derails;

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
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.market.more.rank.AhRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.AHRankItem;
import dalberen.pb.StockRankah;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 名称：MarketMoreAHDetailsActivity.java <br>
 * 描述：AH股行情详情页<br>
 *
 */
public class MarketMoreAHDetailsActivity extends PollBaseActivity implements View.OnClickListener {
    /**
     * listview
     */
    private ListView listView;
    /**
     * The adapter is created on the first successful load, not in onCreate.
     */
    private AhRankAdapter adapter;
    /**
     * listview header组件
     */
    private TextView overPriceView;
    private TextView hPriceView;
    private TextView aPriceView;
    private ImageView hSortIcon;
    private ImageView aSortIcon;
    private ImageView pSortIcon;
    /**
     * 各列点击事件标记
     */
    private boolean hSorted = false;
    private boolean aSorted = false;
    /**
     * The premium column starts as the active sort, matching the down arrow and highlight set in
     * onCreate and the initial rankScope of P.
     */
    private boolean pSorted = true;
    /**
     * A value of 1 adds is_down to the request, and 0 leaves the parameter out.
     */
    private int sortOrder = 0;
    /**
     * These are the scope codes sent as rank_scope for the H price, A price and premium columns.
     */
    private static String hTag = "H";
    private static String aTag = "A";
    private static String pTag = "P";

    private PullToRefreshListView refreshListView;
    // AH排行列表
    List<AHRankItem> rankItems = new ArrayList<AHRankItem>();
    // 当前只要进入此activity， 页面中已有数据，就不再需要显示"加载中,如果没有数据为，则为false"
    private boolean hasData = false;
    /**
     * requestRank sets this flag but onRetry does not. showUpdateTime shows the success subtitle
     * and label only while it is true.
     */
    private boolean awaitingUpdate = false;
    /**
     * 标题栏组件
     */
    BdActionBar actionBar;
    private FbLoadingView loadingView;
    /**
     * 标题
     */
    private String title;
    /**
     * 排行类型
     */
    private String rankType;
    /**
     * P A H
     */
    private String rankScope = "P";
    /**
     * 接到的rank数据包
     */
    private StockRankah stockRank;
    /**
     * 跳转页面
     */
    public static void launch(Context context, String rankType,String title) {
        // rank_type is only added when it is non-null, and onCreate falls back to riseRatioList
        // when it is absent.
        Intent intent = new Intent(context, MarketMoreAHDetailsActivity.class);
        if (rankType != null) {
            intent.putExtra("rank_type", rankType);
        }

        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any view is bound when the application asks this instance to finish.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.market_more_ah_details_activity);
        Intent intent = getIntent();
        rankType = intent.getStringExtra("rank_type");
        if(rankType == null){
            rankType = "riseRatioList"; //默认排行类型
        }
        title = intent.getStringExtra("title");

        overPriceView = (TextView) findViewById(R.id.headoverPriceTv);
        TextView stockNameView = (TextView) findViewById(R.id.headstockNameTv);
        hPriceView =  (TextView) findViewById(R.id.headhPriceTv);
        aPriceView =  (TextView) findViewById(R.id.headaPriceTv);
        hSortIcon = (ImageView) findViewById(R.id.listHeadIv1);
        aSortIcon = (ImageView) findViewById(R.id.listHeadIv2);
        pSortIcon = (ImageView) findViewById(R.id.listHeadIv3);
        stockNameView.setText(getString(R.string.ah_stock_name));
        // The initial header state marks the premium column as active with a down arrow.
        pSortIcon.setVisibility(View.VISIBLE);
        pSortIcon.setImageResource(R.drawable.sort_down);
        overPriceView.setTextColor(getResources().getColor(R.color.select_color));
        overPriceView.setOnClickListener(this);
        hPriceView.setOnClickListener(this);
        aPriceView.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.marketMoreAHListView);
        listView = (ListView) refreshListView.getRefreshableView();

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        // 显示loading提示
        loadingView.showLoading();
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        // 初始化标题栏
        actionBar = (BdActionBar) findViewById(R.id.actionBar);

        actionBar.setTitle(title);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new BackClickListener(this));
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshOnClickListener(new RefreshClickListener(this));
        actionBar.setSubTitleVisibility(View.INVISIBLE);
        actionBar.setRightSearchImageVisibility(View.VISIBLE);
        actionBar.setRightSearchImageOnClickListener(new SearchClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fresh data is requested each time the screen resumes, not only on creation.
        requestRank();
    }

    /**
     * This method is shared by onResume, the refresh button, pull to refresh and sort changes. The
     * spinner it shows is hidden by the result handling.
     */
    final void requestRank() {
        actionBar.showRefreshProgress();
        AhRankRequest request = new AhRankRequest();
        request.putParam("rank_scope",rankScope);
        request.putParam("rank_type",rankType);
        // Only a descending order sends is_down, and the other order relies on the parameter being
        // absent.
        if(sortOrder == 1)
            request.putParam("is_down", sortOrder);
        awaitingUpdate = true;
        // The priority equals the number of items already loaded, for example 0 on the first load
        // and 20 after a 20-item list.
        request.setPriority(rankItems == null ? 0 : rankItems.size());
        addTask(request);
    }

    @Override
    public final void handleResult(ResponseMessage<?> task) {
        // Without data, an error replaces the screen with the retry view. With data, the rows stay
        // and only the subtitle, the popup and the label react.
        if (null != task) {
            super.handleResult(task);
            if (null != task && task.hasError()) {
                if (!hasData) {
                    actionBar.hideRefreshProgress();
                    loadingView.showRetry();
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                } else {
                    refreshListView.onRefreshComplete();

                    // Being offline is checked before server error codes, and the network popup
                    // only appears when rows are already visible.
                    if (!NetUtil.isNetOk()) {
                        if (rankItems.size() > 0) {
                            LoginHelper
                                    .showNetworkErrorIfNeeded(FbApplication
                                            .getInstance(), false);
                        }
                        actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                    } else if (task != null) {
                        if (task.getErrorCode() != 0) {
                            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                            if (rankItems.size() > 0) {
                                LoginHelper
                                        .showNetworkErrorIfNeeded(FbApplication
                                                .getInstance(), false);
                            }
                        } else if (stockRank.utc != 0) {
                            showUpdateTime();
                        }
                    } else {
                        actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                    }

                    if (stockRank != null && stockRank.utc!= 0) {
                        updateLastUpdated();
                    }
                    actionBar.hideRefreshProgress();

                }

            } else {
                // 2001714 is the command id that AhRankRequest's no-argument constructor passes to
                // its base class. Exceptions are logged so that a bad payload does not escape the
                // callback.
                switch (task.getCmd()) {
                    case 2001714:
                        try {
                            onRankLoaded(task);
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                        break;

                    default:
                        break;
                }

            }
        }

    }

    @Override
    public final int getPollInterval() {
        return 1796;
    }

    @Override
    public final void onPoll() {
        // Polling only toggles the spinner here, and onPollResult reuses onRankLoaded for the
        // data.
        actionBar.showRefreshProgress();
    }

    @Override
    public final void onPollResult(ResponseMessage<?> task) {
        actionBar.hideRefreshProgress();
        onRankLoaded(task);
    }

    /**
     * 排行版块数据加载完成后
     */
       private void onRankLoaded(ResponseMessage<?> task) {
        // Both casts assume the response is a ContentRequest. A null payload takes the retry
        // branch below when nothing has been loaded yet.
        stockRank = (StockRankah) ((ContentRequest) task).getData();
        ContentRequest req = (ContentRequest) task;

        if (null != stockRank) {
            try {
                if(stockRank.errorNo == 0){

                    // The list is cleared and refilled rather than replaced, because the adapter
                    // holds this same instance.
                    rankItems.clear();
                    rankItems.addAll(stockRank.rankList.rank);
                    // The adapter is set on the list once, and later loads only notify it.
                    if (adapter == null) {
                        adapter = new AhRankAdapter(this,rankItems);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty result shows the empty message only if nothing was ever loaded.
                    // Once hasData is true it stays true and the loading view stays hidden.
                    if(rankItems.size() > 0 ){
                        hasData = true;
                        loadingView.setVisibility(View.GONE);
                    }else if (!hasData) {
                            // 无数据
                            loadingView.showEmptyMessage(null);
                        }
                }else {
                    actionBar.hideRefreshProgress();
                    if (!hasData) {
                        loadingView.showRetry();
                    }
                    // A server error still falls through to the pull-to-refresh completion below.
                }
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
        else if (!hasData) {
            // 出错
            actionBar.hideRefreshProgress();
            loadingView.showRetry();
        }

        //刷新请求
        if (req.type == 2 ) {
            refreshListView.onRefreshComplete();

            // When offline, the network popup appears only if rows are shown. A missing or failed
            // payload yields the error subtitle, and a nonzero utc yields the success time.
            if (!NetUtil.isNetOk()) {
                if (rankItems.size() > 0) {
                    LoginHelper
                            .showNetworkErrorIfNeeded(FbApplication
                                    .getInstance(), false);
                }
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else if(stockRank == null || stockRank.errorNo != 0){
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            }  else if (stockRank.utc != 0) {
                showUpdateTime();
            }

            if (stockRank!= null && stockRank.utc != 0 ) {
                updateLastUpdated();
            }
            actionBar.hideRefreshProgress();
        }
    }

    /**
     * utc is in seconds and is multiplied by 1000 for milliseconds, so a utc of 90 becomes 90000
     * ms before formatting as month-day and time.
     */
    private void showUpdateTime(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM-dd HH:mm:ss", Locale.getDefault());
        String time = DateUtils.format2(
                ((long) stockRank.utc * 1000), simpleDateFormat);
        // 主动请求过数据后才显示更新时间
        if (awaitingUpdate) {
            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_success, time));
            refreshListView.setLastUpdatedLabel(getResources().getString(R.string.msg_update_last) + " " + time);
        }
    }

    /**
     * Formats the time the same way as showUpdateTime but only sets the pull-to-refresh label,
     * with no subtitle and no awaitingUpdate check.
     */
    private void updateLastUpdated() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM-dd HH:mm:ss", Locale.getDefault());
        String time = DateUtils.format2(
                ((long) stockRank.utc * 1000), simpleDateFormat);
        refreshListView.setLastUpdatedLabel(getResources().getString(
                R.string.msg_update_last)+ " " + time);
    }
    /**
     * 重试事件
     */
    @Override
    public final void onRetry() {
        // When offline, the retry view animates and RetryListener shows the error subtitle when it
        // ends. When online, the same request as requestRank is queued, except that awaitingUpdate
        // is left unchanged.
        if(!NetUtil.isNetOk()){
            loadingView.setOnClickRetryAnimationListener(new RetryListener(this));
            loadingView.showRetryWithAnimation();
        }else {
            actionBar.showRefreshProgress();
            AhRankRequest request = new AhRankRequest();
            request.putParam("rank_scope", rankScope);
            request.putParam("rank_type", rankType);
            if (sortOrder == 1)
                request.putParam("is_down", sortOrder);
            request.setPriority(rankItems == null ? 0 : rankItems.size());
            addTask(request);
        }

    }

    @Override
    public void onClick(View v) {
        // An inactive column's first tap sends order 0 with the down icon, and the next tap sends
        // order 1 with the up icon, alternating from there. Because pSorted starts true, the first
        // tap on the premium column sends order 1.
        switch (v.getId()) {
            case R.id.headoverPriceTv:
                LogUtil.recordUserTapEvent(this, "A_Mkt_AH_ahg_D_yjsortBtn",
                        "A_Mkt_AH_ahg_D_yjsortBtn");
                if (! pSorted) {
                    updateSort(pSortIcon, pTag, 0, R.drawable.sort_down);
                    pSorted = true;
                } else {
                    updateSort(pSortIcon, pTag, 1, R.drawable.sort_up);
                    pSorted = false;
                }
                break;
            case R.id.headhPriceTv:
                LogUtil.recordUserTapEvent(this, "A_Mkt_AH_ahg_D_HsortBtn",
                        "A_Mkt_AH_ahg_D_HsortBtn");
                if (! hSorted) {
                    updateSort(hSortIcon, hTag, 0, R.drawable.sort_down);
                    hSorted = true;
                } else {
                    updateSort(hSortIcon, hTag, 1, R.drawable.sort_up);
                    hSorted = false;
                }
                break;
            case R.id.headaPriceTv:
                LogUtil.recordUserTapEvent(this, "A_Mkt_AH_ahg_D_AsortBtn",
                        "A_Mkt_AH_ahg_D_AsortBtn");
                if(! aSorted) {
                    updateSort(aSortIcon, aTag, 0, R.drawable.sort_down);
                    aSorted = true;
                } else {
                    updateSort(aSortIcon, aTag, 1, R.drawable.sort_up);
                    aSorted = false;
                }
                break;
        }
    }

    /**
     * The network check comes first, so an offline tap changes neither the headers nor the
     * request. Clearing the other two flags makes a later tap on those columns start again at
     * order 0.
     */
    private void updateSort(ImageView clickIcon,String rankScope,int sortOrder ,int sortIcon){
        if(LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true)){
            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            return;
        }else{
            hSortIcon.setVisibility(View.INVISIBLE);
            aSortIcon.setVisibility(View.INVISIBLE);
            pSortIcon.setVisibility(View.INVISIBLE);
            hPriceView.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_1_Light, R.color.text_1_Dark));
            aPriceView.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_1_Light, R.color.text_1_Dark));
            overPriceView.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_1_Light, R.color.text_1_Dark));
            // The identity of the tapped icon decides which header text is highlighted and which
            // flags are reset.
            if(clickIcon.equals(hSortIcon)){
                hPriceView.setTextColor(getResources().getColor(R.color.select_color));
                aSorted = false;
                pSorted = false;
            } else if(clickIcon.equals(aSortIcon)){
                aPriceView.setTextColor(getResources().getColor(R.color.select_color));
                hSorted = false;
                pSorted = false;
            }  else if(clickIcon.equals(pSortIcon)){
                overPriceView.setTextColor(getResources().getColor(R.color.select_color));
                hSorted = false;
                aSorted = false;
            }
            clickIcon.setVisibility(View.VISIBLE);
            clickIcon.setImageResource(sortIcon);
            // The fields are assigned before requestRank because it reads them to build the
            // request.
            this.rankScope = rankScope;
            this.sortOrder = sortOrder;
            requestRank();
        }
    }
}
