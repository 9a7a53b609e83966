/*
 * Lists the index funds for the stock code passed in the "stock_code" extra. It loads them through
 * IndexFundsRequest on each resume and polls through PollingManager whenever the network connects.
 * Direct task results arrive in handleResult, and polled ones in onPollResult; both reach
 * handleRankResult, which refills rankList, creates the adapter once and sets the sort icon and
 * label. hasContent decides whether failures show the full-screen retry or only a subtitle
 * message. responded gates the success subtitle, and skipNextUpdate lets a single poll result be
 * dropped.
 */
package com.baidu.fb.market.more.derails.fund;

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
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.fund.request.IndexFundsRequest;
import com.baidu.fb.market.more.derails.rank.RankLabels;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.FundRank;
import dalberen.pb.FundRankResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选股中心
 * 指数基金列表
 *
 */
public class MarketMoreDetailsIndexFundsActivity extends PollBaseActivity implements NetworkChangeObserver.Listener {
    BdActionBar actionBar;

    /**
     * 名称代码 title标签
     */
    private TextView nameCodeHeader;
    /**
     * 最新净值 title标签
     */
    private TextView closeHeader;
    /**
     * 日涨跌幅 title标签
     */
    private TextView netChangeHeader;

    /**
     * 日涨跌图标
     */
    private ImageView sortIcon;
    /**
     * PullToRefreshListView 对象
     */
    private PullToRefreshListView pullRefreshList;
    /**
     * 加载loading控件
     */
    private FbLoadingView loadingView;

    /**
     * Created on the first successful result and then reused; it shares the rankList instance, so
     * refilling that list and notifying is enough.
     */
    private FundRankAdapter2 adapter;

    private FundRankResult rankResult;

    private ListView listView;
    private String stockCode;
    boolean loaded = false;
    /**
     * 1 requests ascending sort and sets the request's refresh flag; any other value requests
     * descending.
     */
    int sortOrder = 0;

    // 0 哪个大 哪个排前 1 哪个小， 哪个排前
    private String sortLabel = RankLabels.dailyRise;

    /**
     * Cleared and refilled in place on every successful result, never replaced, so the adapter
     * keeps seeing the same list.
     */
    List<FundRank> rankList = new ArrayList<FundRank>();

    /**
     * 接口返回时为 true
     */
    private boolean responded = false;

    /**
     * 是否拿到数据
     */
    private boolean hasContent = false;

    /**
     * 是否跳过下一次更新
     */
    boolean skipNextUpdate = false;

    /**
     * The stock code travels in the "stock_code" extra that onCreate reads back.
     */
    public static void start(Context context, String stockCode) {
        Intent i = new Intent(context, MarketMoreDetailsIndexFundsActivity.class);
        i.putExtra("stock_code", stockCode);
        context.startActivity(i);
    }

    static void recordInfoTap(MarketMoreDetailsIndexFundsActivity activity) {
        LogUtil.recordUserTapEvent(activity, "A_FMkt_info", "A_FMkt_info");
    }

    /**
     * Handles one ranking response. A null payload shows the retry screen only if nothing has been
     * shown yet. A valid payload replaces the list, sets the title and sort header, and toggles
     * the loading view. Type 2 results then also finish the pull-to-refresh and report success,
     * failure or the last update time.
     */
    private void handleRankResult(ResponseMessage<?> result) {
        int flag = ((IndexFundsRequest) result.getRequest()).getRefreshFlag();
        rankResult = (FundRankResult) ((ContentRequest) result).getData();

        ContentRequest content = (ContentRequest) result;
        if (rankResult != null) {
            try {
                // A nonzero server error number shows retry only when nothing is shown yet, ends
                // a pull-to-refresh for type 2 results, and skips the list update below.
                if (rankResult.errorNo != 0) {
                    actionBar.hideRefreshProgress();
                    if (!hasContent) {
                        loadingView.showRetry();
                    }
                    if (content.type == 2) {
                        pullRefreshList.onRefreshComplete();
                        actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                    }
                    return;
                }

                actionBar.setTitle(rankResult.fundRankList.rankName);

                rankList.clear();
                rankList.addAll(rankResult.fundRankList.fundRank);

                if (null == adapter) {
                    adapter = new FundRankAdapter2(this, rankList);
                    listView.setAdapter(adapter);
                }

                // Flag 1 shows the up icon with the fall label; any other value restores the down
                // icon with the rise label.
                if (flag == 1) {
                    sortIcon.setImageResource(R.drawable.sort_up);
                    sortLabel = RankLabels.dailyFall;
                } else {
                    sortIcon.setImageResource(R.drawable.sort_down);
                    sortLabel = RankLabels.dailyRise;
                }
                // An empty result shows the empty message only when no rows were ever shown; once
                // hasContent is true, stale rows stay visible.
                if (rankList.size() > 0) {

                    hasContent = true;
                    loadingView.setVisibility(View.GONE);
                } else {
                    if (!hasContent) {
                        loadingView.showEmptyMessage(null);
                    }
                }

                adapter.notifyDataSetChanged();
                netChangeHeader.setText(sortLabel);

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            if (!hasContent) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
            }
        }

        // Runs after both the success and the null-payload paths, but not after a server error,
        // which returned earlier.
        if (content.type == 2) {
            pullRefreshList.onRefreshComplete();

            if (NetUtil.isNetOk()) {
                if (rankResult != null && rankResult.errorNo == 0) {
                    // A zero utc shows neither the success subtitle nor the last-updated label.
                    if (rankResult.fundRankList.utc != 0) {
                        showUpdateSuccess();
                    }

                } else {
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                }
            } else {
                // The network toast is shown only when rows exist; the subtitle error is shown
                // either way.
                if (rankList.size() > 0) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));

            }
            // 显示最后刷新时间
            if (rankResult != null && rankResult.fundRankList.utc != 0) {
                showLastUpdated();
            }

            actionBar.hideRefreshProgress();
        }
    }

    /**
     * Always returns true after setting the flag that makes onPollResult ignore the next poll
     * result.
     */
    static boolean markSkipNextUpdate(MarketMoreDetailsIndexFundsActivity activity) {
        activity.skipNextUpdate = true;
        return true;
    }

    /**
     * Builds the same request as loadData without queuing it, for use in retry and polling. The
     * priority is the number of rows currently held, or 0 when the list is null.
     */
    private RequestMessage<?> buildRequest() {
        IndexFundsRequest request = new IndexFundsRequest();
        request.putParam("stock_code", stockCode);
        if (sortOrder == 1) {
            request.putParam("sort", "asc");
            request.setRefreshFlag();
        } else {
            request.putParam("sort", "desc");
        }
        request.setPriority(null == rankList ? 0 : rankList.size());
        return request;
    }

    /**
     * 加载数据
     */
    final void loadData() {
        actionBar.showRefreshProgress();
        IndexFundsRequest request = new IndexFundsRequest();
        request.putParam("stock_code", stockCode);
        if (sortOrder == 1) {
            request.putParam("sort", "asc");
            request.setRefreshFlag();
        } else {
            request.putParam("sort", "desc");
        }
        request.setPriority(null == rankList ? 0 : rankList.size());
        addTask(request);
    }


    /**
     * utc times 1000 is formatted as MM-dd HH:mm:ss in the default locale. Nothing is shown unless
     * responded is true, which onPollResult sets to false.
     */
    private void showUpdateSuccess() {
        String time = DateUtils.format2(rankResult.fundRankList.utc * 1000,
                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
        if (responded) {
            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_success, time));
            pullRefreshList.setLastUpdatedLabel(getResources().getString(R.string.msg_update_last)
                    + " " + time);
        }
    }

    /**
     * Updates only the pull-to-refresh label, not the subtitle, and is independent of responded.
     */
    private void showLastUpdated() {
        String time = DateUtils.format2(rankResult.fundRankList.utc * 1000,
                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
        pullRefreshList.setLastUpdatedLabel(getResources().getString(R.string.msg_update_last)
                + " " + time);
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        // Marks that a direct response arrived before the base class handles it, so
        // showUpdateSuccess may show its subtitle.
        if (msg != null) {
            responded = true;
            super.handleResult(msg);
            if (msg.hasError()) {
                // 没有内容时,只显示loading,retry
                if (!hasContent) {
                    actionBar.hideRefreshProgress();
                    loadingView.showRetry();
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                } else {
                    pullRefreshList.onRefreshComplete();
                    if (NetUtil.isNetOk()) {
                        if (null == msg) {
                            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                        } else {
                            if (msg.getErrorCode() != 0) {
                                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                                if (rankList.size() > 0) {
                                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                                }
                            } else {
                                if (rankResult.fundRankList.utc != 0) {
                                    showUpdateSuccess();
                                }
                            }

                        }
                    } else {
                        if (rankList.size() > 0) {
                            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                        }
                        actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                    }
                    // 显示最后刷新时间
                    if (rankResult != null && rankResult.fundRankList.utc != 0) {
                        showLastUpdated();
                    }

                    actionBar.hideRefreshProgress();
                }
            } else {
                switch (msg.getCmd()) {
                    // Only results with this command id are treated as ranking data; other
                    // commands are ignored.
                    case 2001735:
                        try {
                            handleRankResult(msg);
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
        // 30 * 60 - 1 gives 1799, in whatever unit PollBaseActivity expects.
        return 30 * 60 - 1;
    }

    @Override
    public final void onPollResult(ResponseMessage<?> result) {
        actionBar.hideRefreshProgress();
        // A set flag consumes exactly one poll result and is then cleared, so the next poll is
        // handled normally.
        if (skipNextUpdate) {
            skipNextUpdate = false;
        } else {
            // Clearing responded stops a polled result from showing the success subtitle.
            responded = false;
            handleRankResult(result);
        }
    }

    @Override
    public final void onRetry() {
        // Without a network, the retry animation runs and its listener reports the failure;
        // otherwise a fresh request is queued.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new FundLoadErrorListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            actionBar.showRefreshProgress();
            addTask(buildRequest());
        }
    }

    @Override
    public final void onConnected() {
        // Each reconnect starts polling with a newly built request, so the current sortOrder and
        // row count are used.
        PollingManager.getInstance().startPolling(buildRequest(), this);
    }

    @Override
    public final void onDisconnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When FbApplication.finishMe returns true, none of the views or listeners below are set
        // up.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.market_more_details_rank_activity);


            // 获取股票代码
            try {
                // A missing extra leaves stockCode null, and it is still sent as the request
                // parameter.
                stockCode = getIntent().getStringExtra("stock_code");
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            actionBar = (BdActionBar) findViewById(R.id.actionBar);
            actionBar.setTitle(getString(R.string.stockdetails_index_funds_tab));

            // 导航返回区域
            actionBar.setLeftZoneVisibility(View.VISIBLE);
            actionBar.setLeftTextZoneImg(R.drawable.expand_left);
            actionBar.setLeftZoneOnClickListener(new FundCloseClickListener(this));
            // 刷新区域
            actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
            actionBar.setRightRefreshOnClickListener(new FundRetryClickListener(this));
            actionBar.setSubTitleVisibility(View.INVISIBLE);

            actionBar.setRightSearchImageVisibility(View.VISIBLE);
            actionBar.setRightSearchImageOnClickListener(new FundSearchClickListener(this));
            // 初始化Head view的TextView
            nameCodeHeader = (TextView) findViewById(R.id.listHeadNameCode);
            closeHeader = (TextView) findViewById(R.id.listHeadClose);
            netChangeHeader = (TextView) findViewById(R.id.listHeadNetchangeRadio);
            sortIcon = (ImageView) findViewById(R.id.listHeadIv3);
            // 初始化Head Text
            nameCodeHeader.setText(getString(R.string.portfolio_namecode));
            closeHeader.setText(getString(R.string.portfolio_net_worth));
            sortIcon.setImageResource(R.drawable.sort_down);
            // 设置 Head Text Color
            nameCodeHeader.setTextColor(getResources().getColor(R.color.searchColor));
            closeHeader.setTextColor(getResources().getColor(R.color.searchColor));
            netChangeHeader.setText(sortLabel);
            netChangeHeader.setTextColor(getResources().getColor(R.color.select_color));
            netChangeHeader.setOnClickListener(new FundSortClickListener(this));

            pullRefreshList = (PullToRefreshListView) findViewById(R.id.marketMoreDetailsListView);
            listView = (ListView) pullRefreshList.getRefreshableView();
            sortIcon.setVisibility(View.VISIBLE);
            loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
            // The activity itself is the retry click listener, so a tap on retry lands in onRetry.
            loadingView.setOnClickRetryListener(this);
            loadingView.showLoading();
            // 下拉刷新
            pullRefreshList.setOnRefreshListener(new FundRefreshListener(this));
            //设置 item的点击监听
            listView.setOnItemClickListener(new FundItemClickListener(this));
        }

    }

    @Override
    public void onPause() {
        // The network listener is removed on pause and added again in onResume, so connect events
        // only arrive while the screen is in front.
        LogUtil.recordUserTapEvent(this, "StockFundList_Page", false, null);
        NetworkChangeObserver.removeListener(this);
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "StockFundList_Page", true, null);
        // Loads on every resume, not only on the first create, so returning to the screen
        // refreshes the list.
        loadData();
        NetworkChangeObserver.addListener(this);
    }


    @Override
    public final void onPoll() {
        // Only shows the progress indicator; the result later arrives in onPollResult, which hides
        // it.
        actionBar.showRefreshProgress();
    }
}
