/*
 * Shows a ranked list of sector rows for the code passed to launch, fetched with
 * AllIndustryRankRequest. onResume logs a page event, calls refreshData to send a request through
 * addTask, and registers for network changes. Direct results arrive in handleResult and poll
 * results in onPollResult, and both feed handleRankResponse. That method refills rankItems, which
 * RankAdapter shares, and updates the header and loading view. Type 2 responses restart polling.
 * sortOrder and sortDescending, toggled by SortClickListener, decide whether is_down is sent.
 * manualRefresh decides whether the success subtitle appears, and hasLoadedData decides whether a
 * failure shows the retry view or keeps the current rows.
 */
package com.baidu.fb.market.more;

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
import com.baidu.fb.market.more.rank.AllIndustryRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.AllIndustryList;
import dalberen.pb.IndexRankList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MarketGainsMoreActivity extends PollBaseActivity implements NetworkChangeObserver.Listener {

    /**
     * onCreate compares title with this value to switch the name column header to the concept
     * label.
     */
    private static String conceptTitle = "概念涨幅榜";

    /**
     * 行业板块
     **/
    static String industryACode = "Industry_A";
    /**
     * 概念板块
     **/
    static String conceptACode = "Concept_A";

    /**
     * Compared with industryCode by the click listeners, together with the two codes above, to
     * pick analytics tags.
     */
    static String industryHkCode = "Industry_HK";

    /**
     * Read from the "industry_code" extra and sent as the request parameter. It must be present,
     * because onResume and onPause call startsWith on it to choose the Concept or Industry page
     * event.
     */
    String industryCode;

    /**
     * Read from the "title" extra. Each successful response compares it with rankName to set the
     * sort icon and column label.
     */
    private String title;
    /**
     * Overwritten by every handleRankResponse, even with null. The utc timestamp helpers and the
     * error branch of handleResult read the latest value.
     */
    private AllIndustryList industryList;
    private PullToRefreshListView listView;
    private ListView innerListView;
    private FbLoadingView loadingView;
    private TextView nameCodeView;
    private TextView closeView;
    private TextView netChangeView;
    private ImageView sortIcon;

    /**
     * 排序切换状态，sortOrder 为 1 时请求带 is_down 参数
     **/
    boolean sortDescending = false;
    /**
     * SortClickListener keeps this in step with sortDescending: 1 goes with true and 0 with false.
     */
    int sortOrder = 0;

    /**
     * 涨幅
     **/
    private static String riseLabel = "涨幅";
    /**
     * 跌幅
     **/

    private static String fallLabel = "跌幅";

    /**
     * The same list instance is handed to RankAdapter, so clear, then addAll, then
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private List<IndexRankList.RankItem> rankItems = new ArrayList<IndexRankList.RankItem>();

    /**
     * Created lazily on the first successful response.
     */
    private RankAdapter adapter;
    /**
     * refreshData sets this to true and buildRequest sets it to false. Only while it is true does
     * updateSubTitleTime show the success subtitle.
     */
    private boolean manualRefresh = false;
    /**
     * Set once rows have arrived and never reset. After that, failures leave the existing list on
     * screen instead of showing retry or empty states.
     */
    private boolean hasLoadedData = false;

    /**
     * Package-visible so the listener classes can show progress or fade the subtitle.
     */
    BdActionBar actionBar;

    /**
     * @param code    板块code
     * @param title   板块名称
     */
    public static void launch(final Context context, final String code, final String title) {
        // The extra keys must match the ones onCreate reads.
        final Intent intent = new Intent(context, MarketGainsMoreActivity.class);
        intent.putExtra("industry_code", code);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Shared by direct responses and poll results. A non-zero errorNo shows retry only before any
     * rows were loaded, and the type 2 completion block below still runs for it as well as for
     * success or a null payload.
     */
    private void handleRankResponse(ResponseMessage<?> responseMessage) {
        // Both casts assume the message is a ContentRequest whose data is an AllIndustryList.
        industryList = (AllIndustryList) ((ContentRequest<?>) responseMessage).getData();
        ContentRequest<?> request = (ContentRequest<?>) responseMessage;
        if (null != industryList) {
            try {
                // With a non-zero errorNo the previous rows stay in rankItems untouched.
                if (industryList.errorNo != 0) {
                    actionBar.hideRefreshProgress();
                    if (hasLoadedData == false) {
                        loadingView.showRetry();
                    }
                } else {
                    rankItems.clear();
                    rankItems.addAll(industryList.indexRankList.rank);
                    // The adapter is built only once; later responses reuse it through
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new RankAdapter(MarketGainsMoreActivity.this, rankItems);
                        innerListView.setAdapter(adapter);
                    }
                    // The server's rankName replaces the title set in onCreate.
                    actionBar.setTitle(industryList.indexRankList.rankName);
                    // When rankName equals the launch title the header shows sort_down with the
                    // rise label; any other name shows sort_up with the fall label.
                    if (industryList.indexRankList.rankName.equals(title)) {
                        sortIcon.setImageResource(R.drawable.sort_down);
                        closeView.setText(riseLabel);
                    } else {
                        sortIcon.setImageResource(R.drawable.sort_up);
                        closeView.setText(fallLabel);
                    }

                    adapter.notifyDataSetChanged();
                    // With zero rows the list has already been emptied above. The empty message
                    // appears only if nothing was ever loaded; otherwise the loading view keeps
                    // its current state.
                    if (rankItems.size() > 0) {
                        hasLoadedData = true;
                        loadingView.setVisibility(View.GONE);
                    } else {
                        if (hasLoadedData == false) {
                            loadingView.showEmptyMessage(null);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here is logged, and the type 2 completion block below still runs.
                LogUtils.logException(e);
            }
        } else {
            // A null payload after rows were shown changes nothing here; the rows stay visible.
            if (hasLoadedData == false) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
            }
        }
        // Only type 2 responses end the pull-to-refresh, set the subtitle and restart polling.
        if (request.type == 2) {
            listView.onRefreshComplete();
            // When offline the subtitle shows the update error, and the network-error prompt
            // appears only if rows are on screen.
            if (!NetUtil.isNetOk()) {
                if (rankItems.size() > 0) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                actionBar.setSubTitle(getString(R.string.portfolio_update_error));
            } else {
                if (null != industryList) {
                    if (industryList.errorNo != 0) {
                        actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                    } else if (0 != industryList.utc) {
                        updateSubTitleTime();
                    }
                } else {
                    actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                }
            }
            if (null != industryList && 0 != industryList.utc) {
                // Unlike the subtitle, the pull label is updated whether or not the refresh was
                // manual.
                updateLastUpdatedLabel();
            }
            actionBar.hideRefreshProgress();
            // buildRequest clears manualRefresh after updateSubTitleTime has already run above.
            // The success subtitle therefore shows for this response but not for later poll
            // results.
            PollingManager.getInstance().startPolling(this.buildRequest(), this);
        }
    }

    /**
     * Builds the same request as refreshData without sending it or showing progress. Priority is
     * the current row count, so 30 loaded rows gives priority 30.
     */
    private Request2<?> buildRequest() {

        AllIndustryRankRequest<IndexRankList> request = new AllIndustryRankRequest<IndexRankList>();
        request.putParam("industry_code", industryCode);
        if (sortOrder == 1) {
            request.putParam("is_down", sortOrder);
        }
        request.setPriority(rankItems == null ? 0 : rankItems.size());
        manualRefresh = false;
        return request;
    }

    /**
     * Manual path, called by onResume, pull-to-refresh, the refresh button and a sort click. It
     * sends the request through addTask and marks it manual so the success subtitle is shown.
     */
    final void refreshData() {
        actionBar.showRefreshProgress();
        AllIndustryRankRequest<IndexRankList> request = new AllIndustryRankRequest<IndexRankList>();
        request.putParam("industry_code", industryCode);
        if (sortOrder == 1) {
            request.putParam("is_down", sortOrder);
        }
        request.setPriority(rankItems == null ? 0 : rankItems.size());
        manualRefresh = true;
        addTask(request);
    }

    private void updateSubTitleTime() {
        // utc is treated as seconds and multiplied by 1000 to get milliseconds, then formatted as
        // month-day and time in the default locale.
        String dateText = DateUtils.format2(industryList.utc * 1000,
                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
        // Poll and retry responses skip this, so they leave the subtitle and label unchanged here.
        if (manualRefresh) {
            actionBar.setSubTitle(getString(R.string.portfolio_update_success, dateText));
            listView.setLastUpdatedLabel(getResources().getString(
                    R.string.msg_update_last)
                    + " " + dateText);
        }
    }

    /**
     * Sets the pull-to-refresh label with the same time format, whatever manualRefresh is.
     */
    private void updateLastUpdatedLabel() {
        String dateText = DateUtils.format2(industryList.utc * 1000,
                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
        listView.setLastUpdatedLabel(getResources().getString(
                R.string.msg_update_last)
                + " " + dateText);
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // A null message returns before the base class sees it.
        if (responseMessage == null) {
            return;
        }

        super.handleResult(responseMessage);
        // Before any data, an error shows retry and fades the error subtitle. After data is
        // loaded, it finishes the pull and reports the error without hiding the rows.
        if (responseMessage.isError()) {
            if (hasLoadedData == false) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else {
                listView.onRefreshComplete();
                if (!NetUtil.isNetOk()) {
                    if (rankItems.size() > 0) {
                        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                    }
                    actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                } else {
                    if (null != responseMessage) {
                        if (responseMessage.getErrorNo() != 0) {
                            actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                            if (rankItems.size() > 0) {
                                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                            }
                        } else if (null != industryList && 0 != industryList.utc) {
                            updateSubTitleTime();
                        }
                    } else {
                        actionBar.setSubTitle(getString(R.string.portfolio_update_error));
                    }
                }
                if (null != industryList && 0 != industryList.utc) {
                    updateLastUpdatedLabel();
                }
                actionBar.hideRefreshProgress();
            }
        } else {
            // Only the rank command is handled; any other command id is ignored.
            switch (responseMessage.getCommandId()) {
                // 板块排行榜
                case 2001711:
                    try {
                        this.handleRankResponse(responseMessage);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final int getPollInterval() {
        // Fixed interval value handed to PollBaseActivity.
        return 1793;
    }

    @Override
    public final void onPollResult(ResponseMessage<?> responseMessage) {
        // Hides the progress that onPoll showed before this poll ran.
        actionBar.hideRefreshProgress();
        this.handleRankResponse(responseMessage);
    }

    @Override
    public final void onRetry() {
        // Offline, retry only plays the animation, and RetryClickListener fades the error subtitle
        // when it ends. Online, it sends buildRequest, which leaves manualRefresh false, so a
        // successful retry does not show the success subtitle.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new RetryClickListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            actionBar.showRefreshProgress();
            this.addTask(buildRequest());
        }
    }

    @Override
    public final void onConnected() {
        // After reconnection, polling restarts with the current code and sort order.
        PollingManager.getInstance().startPolling(this.buildRequest(), this);
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onPoll() {
        // Each poll shows progress, and onPollResult hides it.
        actionBar.showRefreshProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe reports true, setup stops before any view is bound.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        // Configure layout
        setContentView(R.layout.market_more_activity);
        Intent intent = getIntent();
        industryCode = intent.getStringExtra("industry_code");
        title = intent.getStringExtra("title");
        nameCodeView = (TextView) findViewById(R.id.listHeadNameCode);
        closeView = (TextView) findViewById(R.id.listHeadClose);
        netChangeView = (TextView) findViewById(R.id.listHeadNetchangeRadio);
        sortIcon = (ImageView) findViewById(R.id.listHeadIv2);
        nameCodeView.setText(getString(R.string.market_industry_name));
        // title must be present in the intent because equals is called on it.
        if (title.equals(conceptTitle)) {
            nameCodeView.setText(getString(R.string.market_concept_name));
        }
        nameCodeView.setTextColor(getResources().getColor(R.color.searchColor));
        netChangeView.setTextColor(getResources().getColor(R.color.searchColor));
        closeView.setTextColor(getResources().getColor(R.color.select_color));
        closeView.setText(riseLabel);
        netChangeView.setText(getString(R.string.market_lead));
        closeView.setOnClickListener(new SortClickListener(this));

        listView = (PullToRefreshListView) this.findViewById(R.id.marketMoreListView);
        innerListView = listView.getRefreshableView();
        sortIcon.setVisibility(View.VISIBLE);
        // The initial header, sort_down with the rise label, matches the default sortOrder of 0.
        sortIcon.setImageResource(R.drawable.sort_down);
        loadingView = (FbLoadingView) this.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        listView.setOnRefreshListener(new MarketGainsRefreshListener(this));
        actionBar = (BdActionBar) this.findViewById(R.id.actionBar);
        actionBar.setTitle(title);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new BackClickListener(this));
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshOnClickListener(new RefreshClickListener(this));
        actionBar.setSubTitleVisibility(View.INVISIBLE);
        actionBar.setRightSearchImageVisibility(View.VISIBLE);
        actionBar.setRightSearchImageOnClickListener(new SearchClickListener(this));
        innerListView.setOnItemClickListener(new RankItemClickListener(this));
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause so that no network callback reaches a
        // paused screen.
        NetworkChangeObserver.removeListener(this);
        super.onPause();
        if (industryCode.startsWith("Concept")) {
            LogUtil.recordUserTapEvent(this, "Market_Conception_Rank_Page", false, null);
        } else if (industryCode.startsWith("Industry")) {
            LogUtil.recordUserTapEvent(this, "Market_Industry_Rank_Page", false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (industryCode.startsWith("Concept")) {
            LogUtil.recordUserTapEvent(this, "Market_Conception_Rank_Page", true, null);
        } else if (industryCode.startsWith("Industry")) {
            LogUtil.recordUserTapEvent(this, "Market_Industry_Rank_Page", true, null);
        }
        // Reloads on every resume, including a return from the details screen.
        refreshData();
        NetworkChangeObserver.addListener(this);
    }

}
