/*
 * Shows a ranked list of funds for one ranking type and lets the user re-sort it by one period
 * column at a time, toggling that column between two sort values. onCreate wires the header,
 * labels and list, and onResume calls requestData. Each response goes through handleResult, which
 * drops any response whose key no longer matches requestId, and then handleRankData refills the
 * shared fundRanks list, syncs the per-column sort fields and repaints labels and arrows. On the
 * realtime screen (isPolling), every handled result restarts polling through PollingManager with
 * createRequest, and onPollResult feeds polled results back into handleRankData. periodType and
 * the seven per-column sort ints are the state that every request builder, label painter and click
 * handler reads, so they must change together through setPeriodSort.
 */
package com.baidu.fb.market.more.derails.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.baidu.fb.contrast.view.ChartTouchListener;
import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;
import com.baidu.fb.fund.request.FundRankRequest;
import com.baidu.fb.market.more.derails.rank.RankLabels;
import com.baidu.fb.market.view.HorizontalTouchListView;
import com.baidu.fb.market.view.PullToRefreshHListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.net.response.KeyedRequest;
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
 * Receives clicks from the seven column labels and serves as the loading view's retry listener; as
 * a network listener it restarts polling when the connection returns.
 */
public class MarketMoreDetailsFundRankActivity extends PollBaseActivity implements View.OnClickListener, NetworkChangeObserver.Listener {
    /**
     * Sent as the "rank_type" parameter of every request; it stays null if the extra was missing
     * or reading it threw.
     */
    private String rankType;
    /**
     * Decides both screen modes through equality with RankLabels constants; the action bar later
     * shows rankName from each successful response instead.
     */
    private String title;
    private PullToRefreshHListView pullRefreshList;
    private HorizontalTouchListView listView;
    private FundRankAdapter adapter;
    private TextView dayLabel;
    private TextView weekLabel;
    private TextView monthLabel;
    private TextView quarterLabel;
    private TextView halfYearLabel;
    private TextView yearLabel;
    private TextView realtimeLabel;

    private TextView nameCodeHeader;
    private TextView valueHeader;

    /**
     * The single list instance handed to the adapter; it is cleared and refilled in place, never
     * reassigned, so the adapter always reads the current rows.
     */
    List<FundRank> fundRanks = new ArrayList<FundRank>();
    /**
     * The last parsed result, kept after later failures; showUpdateTime, updateLastUpdatedLabel
     * and the error path of handleResult read its utc.
     */
    private FundRankResult result;

    BdActionBar actionBar;
    /**
     * Column code sent as "field"; it is one of "RT", "D", "W1", "M1", "M3", "M6" or "Y1", starts
     * as "D", and becomes "RT" on the realtime screen.
     */
    private String periodType = "D";
    /**
     * Key of the newest request, the current time in milliseconds as a string; handleResult
     * compares each response key against it.
     */
    private String requestId = "";
    /**
     * Set true by handleResult and false by onPollResult just before handleRankData, so
     * showUpdateTime writes the subtitle only for direct responses, not polled ones.
     */
    private boolean hasResponded = false;
    private ImageView dayArrow;
    private ImageView weekArrow;
    private ImageView monthArrow;
    private ImageView quarterArrow;
    private ImageView halfYearArrow;
    private ImageView yearArrow;
    private ImageView realtimeArrow;
    private ContrastHorizontalScrollView headHorizontalScrollView;
    /**
     * Money-fund mode: changes the value header and keeps the day label fixed to
     * RankLabels.sevenDayAnnualized.
     */
    private boolean isMillionCopies = false;
    /**
     * Realtime mode: shows the realtime column, makes it current, and restarts polling after each
     * handled result.
     */
    private boolean isPolling = false;
    /**
     * Becomes true at the first non-empty list and is never reset; while false, failures show
     * retry instead of leaving the old rows in place.
     */
    private boolean hasData = false;
    private FbLoadingView loadingView;
    private RelativeLayout headerLayout;
    private RelativeLayout fieldRankLayout;
    private ImageView headRightArrow;

    /**
     * Each column's sort value is 0 or 1 and is sent as "is_down"; a value of 1 also sets the
     * request's refresh flag. After setPeriodSort, at most the current column holds a non-zero
     * value.
     */
    private int realtimeSort = 0;
    private int daySort = 0;
    private int weekSort = 0;
    private int monthSort = 0;
    private int quarterSort = 0;
    private int halfYearSort = 0;
    private int yearSort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe reports true, the method returns before setContentView, so none of the
        // view fields below are assigned.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.market_more_details_fund_rank_activity);

        // A failure here leaves rankType and title null; a null title makes both mode flags below
        // false.
        try {
            Intent intent = getIntent();
            rankType = intent.getStringExtra("rank_type");
            title = intent.getStringExtra("title");
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

        actionBar = (BdActionBar) findViewById(R.id.actionBar);

        actionBar.setTitle(title);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new FinishClickListener(this));
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshOnClickListener(new RefreshClickListener(this));
        actionBar.setSubTitleVisibility(View.INVISIBLE);
        actionBar.setRightSearchImageVisibility(View.VISIBLE);
        actionBar.setRightSearchImageOnClickListener(new SearchClickListener(this));
        // Both modes are chosen by exact title equality, so a title that differs even slightly
        // gives the plain net-worth layout.
        isMillionCopies = TextUtils.equals(RankLabels.moneyFundDailyIncomeRank, title);
        isPolling = TextUtils.equals(RankLabels.listedFundRiseRank, title);
        headerLayout = (RelativeLayout) findViewById(R.id.editlistHead);
        headHorizontalScrollView = (ContrastHorizontalScrollView) headerLayout.findViewById(R.id.headHorizontalScrollView);
        headRightArrow = (ImageView) headerLayout.findViewById(R.id.right_arrow);
        headHorizontalScrollView.enableTouch();
        headHorizontalScrollView.setHeaderImg(headRightArrow);
        headerLayout.setFocusable(true);
        headerLayout.setClickable(true);
        // Touches on the whole header row are forwarded to the header scroll view, not only
        // touches inside it.
        ChartTouchListener chartTouchListener = new ChartTouchListener(headHorizontalScrollView);
        headerLayout.setOnTouchListener(chartTouchListener);

        nameCodeHeader = (TextView) findViewById(R.id.listHeadNameCode);
        nameCodeHeader.setText(getString(R.string.portfolio_namecode));
        nameCodeHeader.setTextColor(getResources().getColor(R.color.searchColor));
        valueHeader = ((TextView) findViewById(R.id.textView0));
        dayLabel = (TextView) findViewById(R.id.textView1);
        weekLabel = ((TextView) findViewById(R.id.textView2));
        monthLabel = (TextView) findViewById(R.id.textView3);
        quarterLabel = ((TextView) findViewById(R.id.textView4));
        halfYearLabel = ((TextView) findViewById(R.id.textView5));
        yearLabel = ((TextView) findViewById(R.id.textView6));
        // Default column labels; refreshSortLabels writes these same literals back for every
        // column that is not current.
        dayLabel.setText("\u65e5\u6da8\u5e45");
        weekLabel.setText("\u5468\u6da8\u5e45");
        monthLabel.setText("\u6708\u6da8\u5e45");
        quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
        halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
        yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        dayLabel.setOnClickListener(this);
        weekLabel.setOnClickListener(this);
        monthLabel.setOnClickListener(this);
        quarterLabel.setOnClickListener(this);
        halfYearLabel.setOnClickListener(this);
        yearLabel.setOnClickListener(this);

        fieldRankLayout = (RelativeLayout) findViewById(R.id.rlFieldFunkRank);
        realtimeArrow = (ImageView) findViewById(R.id.ivFieldFunkRank);
        realtimeLabel = (TextView) findViewById(R.id.tvFieldFunkRank);
        realtimeLabel.setOnClickListener(this);
        dayArrow = (ImageView) findViewById(R.id.imageView1);
        weekArrow = (ImageView) findViewById(R.id.imageView2);
        monthArrow = (ImageView) findViewById(R.id.imageView3);
        quarterArrow = (ImageView) findViewById(R.id.imageView4);
        halfYearArrow = (ImageView) findViewById(R.id.imageView5);
        yearArrow = (ImageView) findViewById(R.id.imageView6);

        // On the realtime screen the realtime column becomes the current column.
        if (isPolling) {
            fieldRankLayout.setVisibility(View.VISIBLE);
            realtimeArrow.setImageResource(R.drawable.sort_down);
            periodType = "RT";
        } else {
            fieldRankLayout.setVisibility(View.GONE);
            dayArrow.setImageResource(R.drawable.sort_down);
        }

        if (isMillionCopies) {
            valueHeader.setText(getString(R.string.portfolio_million_copies_income));
        } else if (isPolling) {
            valueHeader.setText(getString(R.string.portfolio_last_price));
        } else {
            valueHeader.setText(getString(R.string.portfolio_net_worth));
        }
        valueHeader.setTextColor(getResources().getColor(R.color.searchColor));
        // In money-fund mode the day column shows the seven-day label instead of a rise label, and
        // the realtime label is set only on the realtime screen.
        if (isMillionCopies) {
            dayLabel.setText(RankLabels.sevenDayAnnualized);
        } else {
            if (isPolling) {
                realtimeLabel.setText(RankLabels.rise);
            }
            dayLabel.setText(RankLabels.dailyRise);
        }
        // The day label is coloured as selected even when the realtime column is current.
        dayLabel.setTextColor(getResources().getColor(R.color.select_color));
        pullRefreshList = (PullToRefreshHListView) findViewById(R.id.marketMoreDetailsListView);
        listView = (HorizontalTouchListView) pullRefreshList.getRefreshableView();
        // The list keeps the same header scroll view that the adapter receives later, so rows and
        // header share one horizontal scroll state.
        listView.headScrollView = headHorizontalScrollView;

        // The day arrow is made visible even on the realtime screen, where it keeps its layout
        // image until setSortIcon resets it.
        dayArrow.setVisibility(View.VISIBLE);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        // The loading view stays up until handleRankData receives a non-empty list, or until a
        // failure switches it to retry.
        loadingView.showLoading();
        pullRefreshList.setOnRefreshListener(new FundRankRefreshListener(this));
        listView.setOnItemClickListener(new FundRankItemClickListener(this));
    }

    /**
     * Stores sort in the field of the current periodType and zeroes the other six; an unknown
     * periodType leaves all seven unchanged. Callers that switch columns must call this before
     * assigning the new periodType, because it acts on the old column.
     */
    private void setPeriodSort(int sort){
        if (TextUtils.equals(periodType, "RT")){
            realtimeSort = sort;
            daySort = 0;
            weekSort = 0;
            monthSort = 0;
            quarterSort = 0;
            halfYearSort = 0;
            yearSort = 0;
        }else if (TextUtils.equals(periodType, "D")){
            realtimeSort = 0;
            daySort = sort;
            weekSort = 0;
            monthSort = 0;
            quarterSort = 0;
            halfYearSort = 0;
            yearSort = 0;
        }else if (TextUtils.equals(periodType, "W1")){
            realtimeSort = 0;
            daySort = 0;
            weekSort = sort;
            monthSort = 0;
            quarterSort = 0;
            halfYearSort = 0;
            yearSort = 0;
        }else if (TextUtils.equals(periodType, "M1")){
            realtimeSort = 0;
            daySort = 0;
            weekSort = 0;
            monthSort = sort;
            quarterSort = 0;
            halfYearSort = 0;
            yearSort = 0;
        } else if (TextUtils.equals(periodType, "M3")){
            realtimeSort = 0;
            daySort = 0;
            weekSort = 0;
            monthSort = 0;
            quarterSort = sort;
            halfYearSort = 0;
            yearSort = 0;
        } else if (TextUtils.equals(periodType, "M6")){
            realtimeSort = 0;
            daySort = 0;
            weekSort = 0;
            monthSort = 0;
            quarterSort = 0;
            halfYearSort = sort;
            yearSort = 0;
        } else if (TextUtils.equals(periodType, "Y1")){
            realtimeSort = 0;
            daySort = 0;
            weekSort = 0;
            monthSort = 0;
            quarterSort = 0;
            halfYearSort = 0;
            yearSort = sort;
        }

    }

    /**
     * Starts this screen with the two extras that onCreate reads back; rankType goes into
     * requests, and title picks the screen mode.
     */
    public static void launch(final Context activity, String rankType, String title) {
        Intent intent = new Intent(activity, MarketMoreDetailsFundRankActivity.class);
        intent.putExtra("rank_type", rankType);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Records the same event id under both of the tap-event arguments of
     * LogUtil.recordUserTapEvent.
     */
    static void recordInfoTap(MarketMoreDetailsFundRankActivity activity) {
        LogUtil.recordUserTapEvent(activity, "A_FMkt_info", "A_FMkt_info");
    }

    /**
     * Gives view the image resid and resets the other six arrows to portfolio_market, choosing
     * them by the view's id; a view with any other id only has its own image changed.
     */
    private void setSortIcon(ImageView view, int resid) {
        view.setImageResource(resid);
        switch (view.getId()) {
            case R.id.imageView1:
                realtimeArrow.setImageResource(R.drawable.portfolio_market);
                weekArrow.setImageResource(R.drawable.portfolio_market);
                monthArrow.setImageResource(R.drawable.portfolio_market);
                quarterArrow.setImageResource(R.drawable.portfolio_market);
                halfYearArrow.setImageResource(R.drawable.portfolio_market);
                yearArrow.setImageResource(R.drawable.portfolio_market);
                break;
            case R.id.ivFieldFunkRank:
                dayArrow.setImageResource(R.drawable.portfolio_market);
                weekArrow.setImageResource(R.drawable.portfolio_market);
                monthArrow.setImageResource(R.drawable.portfolio_market);
                quarterArrow.setImageResource(R.drawable.portfolio_market);
                halfYearArrow.setImageResource(R.drawable.portfolio_market);
                yearArrow.setImageResource(R.drawable.portfolio_market);
                break;
            case R.id.imageView2:
                realtimeArrow.setImageResource(R.drawable.portfolio_market);
                dayArrow.setImageResource(R.drawable.portfolio_market);
                monthArrow.setImageResource(R.drawable.portfolio_market);
                quarterArrow.setImageResource(R.drawable.portfolio_market);
                halfYearArrow.setImageResource(R.drawable.portfolio_market);
                yearArrow.setImageResource(R.drawable.portfolio_market);
                break;
            case R.id.imageView3:
                realtimeArrow.setImageResource(R.drawable.portfolio_market);
                dayArrow.setImageResource(R.drawable.portfolio_market);
                weekArrow.setImageResource(R.drawable.portfolio_market);
                quarterArrow.setImageResource(R.drawable.portfolio_market);
                halfYearArrow.setImageResource(R.drawable.portfolio_market);
                yearArrow.setImageResource(R.drawable.portfolio_market);
                break;
            case R.id.imageView4:
                realtimeArrow.setImageResource(R.drawable.portfolio_market);
                dayArrow.setImageResource(R.drawable.portfolio_market);
                weekArrow.setImageResource(R.drawable.portfolio_market);
                monthArrow.setImageResource(R.drawable.portfolio_market);
                halfYearArrow.setImageResource(R.drawable.portfolio_market);
                yearArrow.setImageResource(R.drawable.portfolio_market);
                break;
            case R.id.imageView5:
                realtimeArrow.setImageResource(R.drawable.portfolio_market);
                dayArrow.setImageResource(R.drawable.portfolio_market);
                weekArrow.setImageResource(R.drawable.portfolio_market);
                monthArrow.setImageResource(R.drawable.portfolio_market);
                quarterArrow.setImageResource(R.drawable.portfolio_market);
                yearArrow.setImageResource(R.drawable.portfolio_market);
                break;
            case R.id.imageView6:
                realtimeArrow.setImageResource(R.drawable.portfolio_market);
                dayArrow.setImageResource(R.drawable.portfolio_market);
                weekArrow.setImageResource(R.drawable.portfolio_market);
                monthArrow.setImageResource(R.drawable.portfolio_market);
                quarterArrow.setImageResource(R.drawable.portfolio_market);
                halfYearArrow.setImageResource(R.drawable.portfolio_market);
                break;
        }
    }

    /**
     * Shared by direct responses (through handleResult) and polled results (through onPollResult);
     * it assumes the message is a ContentRequest whose request is a FundRankRequest.
     */
    private void handleRankData(final ResponseMessage<?> message) {
        // The flag is 1 only when the request was built with sort 1, so the response tells which
        // direction it was sorted in.
        int refreshFlag = ((FundRankRequest) message.getRequest()).getRefreshFlag();
        result = (FundRankResult) (((ContentRequest) message).getData());
        ContentRequest request = (ContentRequest) message;
        if (result != null) {
            try {
                // A non-zero errorNo leaves the previous list and adapter untouched and shows retry
                // only when nothing is shown yet.
                if (result.errorNo != 0) {
                    actionBar.hideRefreshProgress();
                    if (!hasData) {
                        loadingView.showRetry();
                    }
                    if (request.type == 2) {
                        pullRefreshList.onRefreshComplete();
                    }
                    if (isPolling) {
                        PollingManager.getInstance().startPolling(createRequest(), this);
                    }
                    return;
                }
                // The action bar title is replaced by the server's rankName on every successful
                // result.
                actionBar.setTitle(result.fundRankList.rankName);
                fundRanks.clear();
                fundRanks.addAll(result.fundRankList.fundRank);
                // The adapter is created once and bound to fundRanks; later results only notify
                // it.
                if (adapter == null) {
                    adapter = new FundRankAdapter(this, fundRanks, headHorizontalScrollView);
                    listView.setAdapter(adapter);
                }
                // Syncs the sort fields with the request that produced this response: a request
                // sent with is_down 1 has refreshFlag 1, so the current column's sort becomes 1
                // and the others 0. The current periodType at arrival time is used, not the field
                // that was sent.
                if (refreshFlag == 1) {
                    setPeriodSort(1);
                }else {
                    setPeriodSort(0);
                }
                // An empty list after earlier data leaves the loading view hidden, and the
                // notified adapter shows no rows.
                if (fundRanks.size() > 0) {
                    hasData = true;
                    loadingView.setVisibility(View.GONE);
                } else if (!hasData) {
                    loadingView.showEmptyMessage(null);
                }
                adapter.setRankMode(isPolling);
                adapter.notifyDataSetChanged();
                refreshSortLabels();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            // A null result changes nothing once rows are shown; before that it shows retry.
            if (!hasData) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
            }
        }

        // For requests of type 2 the pull refresh is finished and the subtitle reports the
        // outcome, with an error subtitle when the device is offline or errorNo is non-zero.
        if (request.type == 2) {
            pullRefreshList.onRefreshComplete();
            if (!NetUtil.isNetOk()) {
                if (fundRanks.size() > 0) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                actionBar.setSubTitle(getString(R.string.portfolio_update_error));
            } else {
                if (result != null && result.errorNo == 0) {
                    // A utc of 0 leaves the subtitle unchanged rather than showing a zero time.
                    if (result.fundRankList.utc != 0) {
                        showUpdateTime();
                    }
                } else {
                    actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                }
            }
            if (result != null && result.fundRankList.utc != 0) {
                updateLastUpdatedLabel();
            }
            actionBar.hideRefreshProgress();
        }
        // Polling restarts even when the result was null; createRequest replaces requestId with a
        // new key each time.
        if (isPolling) {
            PollingManager.getInstance().startPolling(createRequest(), this);
        }
    }

    /**
     * Builds the same request as requestData, without the progress indicator or the offline
     * marker, and sets a new requestId. Priority is the current row count, for example 20 rows
     * give priority 20 and the first load gives 0.
     */
    private RequestMessage<?> createRequest() {
        requestId = String.valueOf(System.currentTimeMillis());
        FundRankRequest request = new FundRankRequest(requestId);
        request.putParam("field", periodType);
        request.putParam("rank_type", rankType);
        int sort = getCurrentSort();
        request.putParam("is_down", sort);
        if (sort == 1) {
            request.setRefreshFlag();
        }
        request.setPriority(fundRanks == null ? 0 : fundRanks.size());
        return request;
    }

    /**
     * Shows refresh progress and queues a request for the current column and sort through addTask;
     * its requestId becomes the key that handleResult accepts.
     */
    final void requestData() {
        actionBar.showRefreshProgress();
        requestId = String.valueOf(System.currentTimeMillis());
        FundRankRequest request = new FundRankRequest(requestId);
        request.putParam("field", periodType);
        request.putParam("rank_type", rankType);
        int sort = getCurrentSort();
        request.putParam("is_down", sort);
        if (sort == 1) {
            request.setRefreshFlag();
        }
        if (!NetUtil.isNetOk()) {
            // marks the request as issued while offline
            request.rankType = 1;
        }
        request.setPriority(fundRanks == null ? 0 : fundRanks.size());
        addTask(request);
    }

    /**
     * utc is in seconds and is multiplied by 1000L so the conversion to milliseconds is done in
     * long arithmetic, for example 90 becomes 90000. The subtitle changes only after a direct
     * response, but the pull label would also need hasResponded.
     */
    private void showUpdateTime() {
        String date = DateUtils.format2(result.fundRankList.utc * 1000L, new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
        if (hasResponded) {
            actionBar.setSubTitle(getString(R.string.portfolio_update_success, date));
            pullRefreshList.setLastUpdatedLabel(getResources().getString(R.string.msg_update_last) + " " + date);
        }
    }

    /**
     * Same formatting as showUpdateTime, but it updates only the pull-to-refresh label and ignores
     * hasResponded.
     */
    private void updateLastUpdatedLabel() {
        String date = DateUtils.format2(result.fundRankList.utc * 1000L, new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
        pullRefreshList.setLastUpdatedLabel(getResources().getString(R.string.msg_update_last) + " " + date);
    }

    /**
     * For the current column, picks the label text by that column's sort value, writes default
     * text into every other column, and then moves the arrow. In money-fund mode the day label
     * always stays RankLabels.sevenDayAnnualized, whatever its sort.
     */
    private void refreshSortLabels(){
        if (TextUtils.equals(periodType, "RT")){
            if (realtimeSort == 1){
                realtimeLabel.setText("\u8dcc\u5e45");
            }else{
                realtimeLabel.setText("\u6da8\u5e45");
            }
            if (isMillionCopies) {
                dayLabel.setText(RankLabels.sevenDayAnnualized);
            }else{
                dayLabel.setText("\u65e5\u6da8\u5e45");
            }
            weekLabel.setText("\u5468\u6da8\u5e45");
            monthLabel.setText("\u6708\u6da8\u5e45");
            quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
            yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        }else if (TextUtils.equals(periodType, "D")){
            if (daySort == 1){
                if (isMillionCopies) {
                    dayLabel.setText(RankLabels.sevenDayAnnualized);
                }else{
                    dayLabel.setText("\u65e5\u8dcc\u5e45");
                }
            }else {
                if (isMillionCopies) {
                    dayLabel.setText(RankLabels.sevenDayAnnualized);
                }else{
                    dayLabel.setText("\u65e5\u6da8\u5e45");
                }
            }
            realtimeLabel.setText("\u6da8\u5e45");
            weekLabel.setText("\u5468\u6da8\u5e45");
            monthLabel.setText("\u6708\u6da8\u5e45");
            quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
            yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        }else if (TextUtils.equals(periodType, "W1")){
            if (weekSort == 1){
                weekLabel.setText("\u5468\u8dcc\u5e45");
            }else {
                weekLabel.setText("\u5468\u6da8\u5e45");
            }
            realtimeLabel.setText("\u6da8\u5e45");
            if (isMillionCopies) {
                dayLabel.setText(RankLabels.sevenDayAnnualized);
            }else{
                dayLabel.setText("\u65e5\u6da8\u5e45");
            }
            monthLabel.setText("\u6708\u6da8\u5e45");
            quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
            yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        }else if (TextUtils.equals(periodType, "M1")){
            if (monthSort == 1){
                monthLabel.setText("\u6708\u8dcc\u5e45");
            }else {
                monthLabel.setText("\u6708\u6da8\u5e45");
            }
            realtimeLabel.setText("\u6da8\u5e45");
            if (isMillionCopies) {
                dayLabel.setText(RankLabels.sevenDayAnnualized);
            }else{
                dayLabel.setText("\u65e5\u6da8\u5e45");
            }
            weekLabel.setText("\u5468\u6da8\u5e45");
            quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
            yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        }else if (TextUtils.equals(periodType, "M3")){
            if (quarterSort == 1){
                quarterLabel.setText("\u5b63\u5ea6\u8dcc\u5e45");
            }else {
                quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            }
            realtimeLabel.setText("\u6da8\u5e45");
            if (isMillionCopies) {
                dayLabel.setText(RankLabels.sevenDayAnnualized);
            }else{
                dayLabel.setText("\u65e5\u6da8\u5e45");
            }
            weekLabel.setText("\u5468\u6da8\u5e45");
            monthLabel.setText("\u6708\u6da8\u5e45");
            halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
            yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        }else if (TextUtils.equals(periodType, "M6")){
            if (halfYearSort == 1){
                halfYearLabel.setText("\u534a\u5e74\u8dcc\u5e45");
            }else{
                halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
            }
            realtimeLabel.setText("\u6da8\u5e45");
            if (isMillionCopies) {
                dayLabel.setText(RankLabels.sevenDayAnnualized);
            }else{
                dayLabel.setText("\u65e5\u6da8\u5e45");
            }
            weekLabel.setText("\u5468\u6da8\u5e45");
            monthLabel.setText("\u6708\u6da8\u5e45");
            quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
        }else if (TextUtils.equals(periodType, "Y1")){
            if (yearSort == 1){
                yearLabel.setText("\u4e00\u5e74\u8dcc\u5e45");
            }else{
                yearLabel.setText("\u4e00\u5e74\u6da8\u5e45");
            }
            realtimeLabel.setText("\u6da8\u5e45");
            if (isMillionCopies) {
                dayLabel.setText(RankLabels.sevenDayAnnualized);
            }else{
                dayLabel.setText("\u65e5\u6da8\u5e45");
            }
            weekLabel.setText("\u5468\u6da8\u5e45");
            monthLabel.setText("\u6708\u6da8\u5e45");
            quarterLabel.setText("\u5b63\u5ea6\u6da8\u5e45");
            halfYearLabel.setText("\u534a\u5e74\u6da8\u5e45");
        }
        // A sort of 1 maps to the sort_up drawable and 0 to sort_down; an unknown periodType
        // leaves every arrow as it was.
        boolean down = (getCurrentSort() == 1);
        if (TextUtils.equals(periodType, "RT")){
            setSortIcon(realtimeArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        } else if (TextUtils.equals(periodType, "D")) {
            setSortIcon(dayArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        } else if (TextUtils.equals(periodType, "W1")) {
            setSortIcon(weekArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        } else if (TextUtils.equals(periodType, "M1")) {
            setSortIcon(monthArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        } else if (TextUtils.equals(periodType, "M3")) {
            setSortIcon(quarterArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        } else if (TextUtils.equals(periodType, "M6")) {
            setSortIcon(halfYearArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        } else if (TextUtils.equals(periodType, "Y1")) {
            setSortIcon(yearArrow, down ? R.drawable.sort_up : R.drawable.sort_down);
        }
    }

    /**
     * Reads the sort field of the current column; an unknown periodType returns 0, so the request
     * is sent with is_down 0 and no refresh flag.
     */
    private int getCurrentSort() {
        if (TextUtils.equals(periodType, "RT")){
            return realtimeSort;
        }else if (TextUtils.equals(periodType, "D")){
            return daySort;
        }else if (TextUtils.equals(periodType, "W1")){
            return weekSort;
        }else if (TextUtils.equals(periodType, "M1")){
            return monthSort;
        }else if (TextUtils.equals(periodType, "M3")){
            return quarterSort;
        }else if (TextUtils.equals(periodType, "M6")){
            return halfYearSort;
        }else if (TextUtils.equals(periodType, "Y1")){
            return yearSort;
        }
        return 0;
    }

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // A null response is ignored before hasResponded is touched.
        if (response == null) return;
        hasResponded = true;
        // The base class sees every response first; rows are only refilled for successful
        // responses with the rank command.
        super.handleResult(response);
        if (response.hasError()) {
            // Before any data has loaded, an error only switches the view to retry. The rows
            // themselves are filled by handleRankData.
            if (!hasData) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else {
                pullRefreshList.onRefreshComplete();
                if (!NetUtil.isNetOk()) {
                    if (fundRanks.size() > 0) {
                        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                    }
                    actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                } else {
                    if (response != null) {
                        if (response.getResultCode() != 0) {
                            actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                            if (fundRanks.size() > 0) {
                                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                            }
                        } else if (result.fundRankList.utc != 0) {
                            showUpdateTime();
                        }
                    } else {
                        actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                    }
                }
                if (result != null && result.fundRankList.utc != 0) {
                    updateLastUpdatedLabel();
                }
                actionBar.hideRefreshProgress();
            }
        } else {
            switch (response.getCmd()) {
                // Only this command id carries rank data; any other command falls through and is
                // ignored.
                case 2001715:
                    try {
                        KeyedRequest keyedRequest = (KeyedRequest) response;
                        boolean handle = false;
                        // Requests marked as issued while offline bypass the key check, so their
                        // responses are handled even after newer requests.
                        if (((FundRankRequest) response.getRequest()).rankType == 1) {
                            handle = true;
                        } else {
                            String key = keyedRequest.getKey();
                            // a stale response is dropped; the newer request keeps the current column
                            if (requestId.equals(key)) {
                                handle = true;
                            }
                        }
                        if (handle) {
                            handleRankData(response);
                        }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                    break;
            }
        }
    }

    @Override
    public final int getPollInterval() {
        // Value that PollBaseActivity reads as this screen's polling interval.
        return 1799;
    }

    @Override
    public final void onPollResult(final ResponseMessage<?> message) {
        actionBar.hideRefreshProgress();
        // Example: a tap on the week column makes requestData set requestId "A". A poll result for
        // the old column then arrives and is dropped. createRequest sets requestId "B" and polls
        // with "W1", and "A" is then restored, so the response to the tap still matches in
        // handleResult.
        if (awaitingPeriodRestore) {
            // a column switch is pending: drop this result and poll with the new column
            awaitingPeriodRestore = false;
            if (isPolling) {
                String pendingId = requestId;
                PollingManager.getInstance().startPolling(createRequest(), this);
                requestId = pendingId;
            }
        } else {
            // Cleared so showUpdateTime does not rewrite the subtitle for polled data.
            hasResponded = false;
            handleRankData(message);
        }
    }

    @Override
    public final boolean canSwipeBack() {
        // Swipe-back is allowed only while the header is scrolled fully left, or when the header
        // does not exist yet.
        return headHorizontalScrollView == null || headHorizontalScrollView.getScrollX() == 0 ? super.canSwipeBack() : false;
    }

    @Override
    public final void onRetry() {
        // Offline, the retry view only plays its animation and nothing is sent; online, a request
        // without the offline marker is queued.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new LoadingErrorRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            actionBar.showRefreshProgress();
            addTask(createRequest());
        }
    }

    @Override
    public final void onConnected() {
        // Starts polling whenever the connection returns, even outside the realtime screen, and
        // replaces requestId through createRequest.
        PollingManager.getInstance().startPolling(createRequest(), this);
    }

    @Override
    public final void onDisconnected() {
    }

    /**
     * Set by every online column click and cleared by the next poll result, which is then
     * discarded.
     */
    private boolean awaitingPeriodRestore = false;

    @Override
    public void onPause() {
        // The network listener is registered only while the screen is resumed, so onConnected
        // cannot fire while it is paused.
        NetworkChangeObserver.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume requests fresh data for the current column and sort.
        requestData();
        NetworkChangeObserver.addListener(this);
    }

    @Override
    public final void onPoll() {
        // The progress shown here is hidden again in onPollResult.
        actionBar.showRefreshProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFieldFunkRank:
                // Offline, the column and sorts stay unchanged, but requestData still sends a
                // request marked offline.
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "RT") && realtimeSort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    // Set before the request goes out so that a poll result for the previous
                    // column, arriving in the meantime, is discarded.
                    awaitingPeriodRestore = true;
                    periodType = "RT";
                }
                // The request uses the new periodType and its sort, which was just computed; when
                // offline it uses the old ones.
                requestData();
                break;
            case R.id.textView1:
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "D") && daySort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    awaitingPeriodRestore = true;
                    periodType = "D";
                }
                requestData();
                break;
            case R.id.textView2:
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "W1") && weekSort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    awaitingPeriodRestore = true;
                    periodType = "W1";
                }
                requestData();
                break;
            case R.id.textView3:
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "M1") && monthSort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    awaitingPeriodRestore = true;
                    periodType = "M1";
                }
                requestData();
                break;
            case R.id.textView4:
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "M3") && quarterSort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    awaitingPeriodRestore = true;
                    periodType = "M3";
                }
                requestData();
                break;
            case R.id.textView5:
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "M6") && halfYearSort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    awaitingPeriodRestore = true;
                    periodType = "M6";
                }
                requestData();
                break;
            case R.id.textView6:
                if (NetUtil.isNetOk()) {
                    if (TextUtils.equals(periodType, "Y1") && yearSort == 0){
                        setPeriodSort(1);
                    }else{
                        setPeriodSort(0);
                    }
                    awaitingPeriodRestore = true;
                    periodType = "Y1";
                }
                requestData();
                break;
            // Clicks from any other view, including the loading view's retry, change nothing here.
            default:
                break;
        }
    }
}
