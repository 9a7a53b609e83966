/*
 * Shows the stock list of one sector, chosen by a type string and an item code, with a sortable
 * change column, manual and pull refresh, and background polling. Launch data comes from start()
 * extras or from a link's boardId query. onCreate wires the views and this package's listeners,
 * onResume requests data through loadData, and handleResult or onPollResult pass each response to
 * renderRankList. renderRankList refills the shared items list in place, updates the sort icon and
 * update time, and restarts polling for types other than INDUSTRY_TYPE_HK. The listeners read and
 * write industryType, sortUp, sortDownFlag, items and title directly.
 */
package com.baidu.fb.market.more.derails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.baidu.fb.market.more.rank.IndustryRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.IndustryRankItem;
import dalberen.pb.IndustryRankList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MarketMoreDetailsActivity extends PollBaseActivity implements NetworkChangeObserver.Listener {

    private RelativeLayout headEditLayout;
    private TextView headNameCodeText;
    private TextView headCloseText;
    private TextView headNetChangeText;
    private ImageView sortIcon;

    /**
     * Package-private so the refresh and retry listeners can show progress and subtitles on it.
     */
    BdActionBar actionBar;

    // 数据展示部分
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private IndustryRankAdapter adapter;
    private View dividerView;

    /**
     * sortUp selects the icon drawn after each render; both sort listeners always set sortDownFlag
     * to 1 when sortUp becomes true and to 0 when it becomes false.
     */
    boolean sortUp = false;
    int sortDownFlag = 0; //0 是默认顺序 // 1是倒序

    /**
     * A null value makes onCreate finish the activity; the listeners compare it with equals
     * against the three type constants, so an unknown string just skips their type-specific
     * logging.
     */
    String industryType;

    private String itemCode;
    /**
     * Shown in the action bar and passed along when the listed stocks are batch-added as a group.
     */
    String title;

    /**
     * Holds the last parsed response and survives failed requests, so handleResult can still show
     * its utc as the last-updated label.
     */
    private IndustryRankList rankList;

    private FbLoadingView loadingView;
    private TextView descText;

    /**
     * These are the values industryType can take, arriving either as the industry_type extra or as
     * the boardType link parameter; CONCEPT_TYPE_A also adds a description header above the list.
     */
    static String INDUSTRY_TYPE_A = "Industry_A";
    static String CONCEPT_TYPE_A = "Concept_A";
    static String INDUSTRY_TYPE_HK = "Industry_HK";
    /**
     * renderRankList fills this list in place, and it is shared with the adapter,
     * ItemClickListener and CreateGroupClickListener, so it must keep being the same list object.
     */
    List<IndustryRankItem> items = new ArrayList<IndustryRankItem>();
    /**
     * Becomes true at the first non-empty list and never goes back, so later failures or empty
     * lists no longer bring up the retry or empty view.
     */
    private boolean hasData = false;
    // 记录是否主动刷新过一次，用来判断显示的刷新时间是否正确
    private boolean refreshRequested = false;

    /**
     * The type extra is left out when type is null; onCreate then reads a null industryType and
     * finishes.
     */
    public static void start(Context context, String type, String itemcode, String title) {
        Intent intent = new Intent(context, MarketMoreDetailsActivity.class);
        if (type != null) {
            intent.putExtra("industry_type", type);
        }
        intent.putExtra("industry_item_code", itemcode);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe reports true, the rest of setup is skipped.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.market_more_details_activity);
        // A link whose query has a non-empty boardId takes precedence over intent extras; it
        // supplies the code, title and type from boardId, boardName and boardType.
        if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("boardId"))) {
            itemCode = getIntent().getData().getQueryParameter("boardId");
            title = getIntent().getData().getQueryParameter("boardName");
            industryType = getIntent().getData().getQueryParameter("boardType");
            LogUtil.recordUserTapEvent(this, "A_Hot_D_theme", "A_Hot_D_theme");
        } else if (getIntent() != null) {
            Intent data = getIntent();
            industryType = data.getStringExtra("industry_type"); // 行业-Industry or 概念 Concept
            itemCode = data.getStringExtra("industry_item_code");
            title = data.getStringExtra("title");
        }
        headNameCodeText = (TextView) findViewById(R.id.listHeadNameCode);
        headCloseText = (TextView) findViewById(R.id.listHeadClose);
        headNetChangeText = (TextView) findViewById(R.id.listHeadNetchangeRadio);
        sortIcon = (ImageView) findViewById(R.id.listHeadIv3);
        headNameCodeText.setText(getString(R.string.portfolio_namecode));
        headCloseText.setText(getString(R.string.portfolio_close));
        headNetChangeText.setText(getString(R.string.portfolio_netchangeRadio));

        headNameCodeText.setTextColor(getResources().getColor(R.color.searchColor));
        headCloseText.setTextColor(getResources().getColor(R.color.searchColor));
        headNetChangeText.setTextColor(getResources().getColor(R.color.select_color));

        headNetChangeText.setOnClickListener(new NetChangeSortClickListener(this));

        refreshListView = (PullToRefreshListView) findViewById(R.id.marketMoreDetailsListView);
        listView = refreshListView.getRefreshableView();
        headEditLayout = (RelativeLayout) findViewById(R.id.editlistHead);
        dividerView = findViewById(R.id.divider);

        sortIcon.setVisibility(View.VISIBLE);
        sortIcon.setImageResource(R.drawable.sort_down);
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        // 创建为自选组
        findViewById(R.id.create_as_group).setOnClickListener(new CreateGroupClickListener(this));

        // Without a type no request can be built, so the activity finishes before the refresh,
        // action-bar and item listeners are attached.
        if (industryType == null) {
            finish();
            return;
        }

        // For concepts, the fixed header is hidden and the head fields are repointed at copies
        // inside a list header view, so renderRankList's sort icon updates reach that header. The
        // header takes list position 0, which ItemClickListener compensates for.
        if (industryType.equals(CONCEPT_TYPE_A)) {
            // 概念：相关股票
            View header = View.inflate(this, R.layout.market_more_details_concept_desc, null);
            descText = (TextView) header.findViewById(R.id.conceptTVDesc);
            headEditLayout.setVisibility(View.GONE);
            headNameCodeText = (TextView) header.findViewById(R.id.listHeadNameCode);
            headCloseText = (TextView) header.findViewById(R.id.listHeadClose);
            headNetChangeText = (TextView) header.findViewById(R.id.listHeadNetchangeRadio);
            sortIcon = (ImageView) header.findViewById(R.id.listHeadIv3);
            View bottomLine = (View) header.findViewById(R.id.descBottomLine);
            headNameCodeText.setText(getString(R.string.related_stocks));
            headCloseText.setText(getString(R.string.portfolio_close));
            headNetChangeText.setText(getString(R.string.portfolio_netchangeRadio));

            headNameCodeText.setTextColor(getResources().getColor(R.color.searchColor));
            headCloseText.setTextColor(getResources().getColor(R.color.searchColor));
            headNetChangeText.setTextColor(getResources().getColor(R.color.select_color));

            dividerView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            // The concept header uses SortClickListener, which toggles the order even offline,
            // unlike the NetChangeSortClickListener on the fixed header.
            headNetChangeText.setOnClickListener(new SortClickListener(this));
            ((ListView) refreshListView.getRefreshableView()).addHeaderView(header);
        }
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(title);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new CloseClickListener(this));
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
 
        // Reports page entry with the item code; onPause reports the matching exit with no code.
        LogUtil.recordUserTapEvent(this, "Sector_Detail_Page", true, itemCode);

        // Data is reloaded on every resume; network callbacks arrive only between here and
        // onPause.
        loadData();
        NetworkChangeObserver.addListener(this);
    }

    @Override
    public void onPause() {

        LogUtil.recordUserTapEvent(this, "Sector_Detail_Page", false, null);

        NetworkChangeObserver.removeListener(this);
        super.onPause();
    }

    /**
     * Requests the list for the current type, code and order. is_down is sent only when
     * sortDownFlag is 1, so the default order sends no sort parameter. Setting refreshRequested
     * lets the next successful response with a utc show the success subtitle. The priority is the
     * current row count, so 30 rows give priority 30.
     */
    final void loadData() {
        actionBar.showRefreshProgress();
        IndustryRankRequest request = new IndustryRankRequest();
        request.putParam("industry_type", industryType);
        request.putParam("industry_item_code", itemCode);
        if (sortDownFlag == 1) {
            request.putParam("is_down", sortDownFlag);
        }
        refreshRequested = true;
        request.setPriority(items == null ? 0 : items.size());
        addTask(request);
    }

    /**
     * Shared by direct loads and poll responses. A non-zero errorNo shows retry only before any
     * data was shown and skips the list update; the time and polling part still runs.
     */
    private void renderRankList(ResponseMessage<?> response) {
        // rankList is overwritten even when the payload is null, so the utc checks below and in
        // handleResult see only this latest response.
        rankList = (IndustryRankList) ((ContentRequest) response).getData();
        ContentRequest contentRequest = (ContentRequest) response;
        if (rankList != null) {
            try {
                if (rankList.errorNo != 0) {
                    actionBar.hideRefreshProgress();
                    if (!hasData) {
                        loadingView.showRetry();
                    }
                } else {
                    // The list the adapter already holds is refilled rather than replaced, so the
                    // one adapter created on the first success serves every later response.
                    items.clear();
                    items.addAll(rankList.industryRankItem);
                    if (adapter == null) {
                        adapter = new IndustryRankAdapter(this, items);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                    // 排序显示icon
                    if (!sortUp) {
                        sortIcon.setVisibility(View.VISIBLE);
                        sortIcon.setImageResource(R.drawable.sort_down);
                    } else if (sortUp) {
                        sortIcon.setVisibility(View.VISIBLE);
                        sortIcon.setImageResource(R.drawable.sort_up);
                    }

                    // An empty response after earlier data leaves the list empty without bringing
                    // back the empty view.
                    if (items.size() > 0) {
                        hasData = true;
                        loadingView.setVisibility(View.GONE);
                    } else if (!hasData) {
                        loadingView.showEmptyMessage(null);
                    }

                    // The description fills the text of the concept header.
                    if (rankList.description != null) {
                        descText.setText(rankList.description);
                    }
                }

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else if (!hasData) {
            actionBar.hideRefreshProgress();
            loadingView.showRetry();
        }

        // 时间显示
        if (contentRequest.type == 2) {
            refreshListView.onRefreshComplete();
            // When offline, the network error prompt appears only if rows are already shown, and
            // the subtitle reports failure either way.
            if (!NetUtil.isNetOk()) {
                if (items.size() > 0) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else {
                // A successful response with a zero utc leaves the subtitle unchanged, while an
                // error code or a missing payload reports failure.
                if (rankList != null && rankList.errorNo == 0) {
                    if (rankList.utc != 0) {
                        showUpdateTime();
                    }
                } else {
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                }
            }
            // The pull-refresh label is updated whenever a utc is known, regardless of
            // refreshRequested.
            if (rankList != null && rankList.utc != 0) {
                showLastUpdated();
            }
            actionBar.hideRefreshProgress();
            // 轮询请求
            if (!(industryType.equals(INDUSTRY_TYPE_HK))) {
                // buildRequest clears refreshRequested. Because it runs after showUpdateTime, this
                // response's success subtitle still appears, while later polled results update
                // only the label.
                PollingManager.getInstance().startPolling(buildRequest(), MarketMoreDetailsActivity.this);
            }
        }
    }

    private void showUpdateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        // utc is multiplied by 1000 before formatting, so a value of 100 is passed as 100000.
        String dataStr = DateUtils.format2(rankList.utc * 1000, sdf);
        // Only a request made through loadData leads to the success subtitle: a manual refresh
        // shows it once, and the polls that follow do not.
        if (refreshRequested) {
            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_success, dataStr));
            refreshListView.setLastUpdatedLabel(this.getResources().getString(R.string.msg_update_last) + " " + dataStr);
        }
    }

    /**
     * Unlike showUpdateTime, this updates only the pull-refresh label and ignores
     * refreshRequested.
     */
    private void showLastUpdated() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        String dataStr = DateUtils.format2(rankList.utc * 1000, sdf);
        refreshListView.setLastUpdatedLabel(this.getResources().getString(R.string.msg_update_last) + " " + dataStr);
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // A null response returns before the base class sees it.
        if (response == null) {
            return;
        }
        super.handleResult(response);
        // An error before any data switches the page to the retry view. After data has been shown,
        // the rows stay and only the pull refresh, subtitle and labels react.
        if (response.hasError()) {
            if (!hasData) {
                actionBar.hideRefreshProgress();
                loadingView.showRetry();
                actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
            } else {
                refreshListView.onRefreshComplete();
                if (!NetUtil.isNetOk()) {
                    if (items.size() > 0) {
                        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                    }
                    actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                } else {
                    if (response != null) {
                        // With the network up, a non-zero error code reports failure. A zero code
                        // falls back to the stored rankList's utc, which may come from an earlier
                        // response.
                        if (response.getError() != 0) {
                            actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                            if (items.size() > 0) {
                                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                            }
                        } else {
                            if (rankList != null && rankList.utc != 0) {
                                showUpdateTime();
                            }
                        }
                    } else {
                        actionBar.fadeOutSubTitle(getString(R.string.portfolio_update_error));
                    }
                }
                if (rankList != null && rankList.utc != 0) {
                    showLastUpdated();
                }
                actionBar.hideRefreshProgress();
            }
        } else {
            // 列表 网络请求
            switch (response.getCmd()) {
                // Only command 2001712 is rendered and other successful commands are ignored;
                // exceptions are logged so they never reach the caller.
                case 2001712:
                    try {
                        renderRankList(response);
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
        return 1794;
    }

    @Override
    public final void onPollResult(ResponseMessage<?> responseMessage) {
        actionBar.hideRefreshProgress();
        renderRankList(responseMessage);
    }

    @Override
    public final void onPoll() {
        // Progress is shown as each poll starts and is hidden again in onPollResult.
        actionBar.showRefreshProgress();
    }

    /**
     * Builds the same parameters as loadData but clears refreshRequested, so responses to polls
     * and retries update only the last-updated label, not the success subtitle.
     */
    private Request2<?> buildRequest() {
        IndustryRankRequest request = new IndustryRankRequest();
        request.putParam("industry_type", industryType);
        request.putParam("industry_item_code", itemCode);
        if (sortDownFlag == 1) {
            request.putParam("is_down", sortDownFlag);
        }
        refreshRequested = false;
        request.setPriority(items == null ? 0 : items.size());
        return request;
    }

    @Override
    public final void onConnected() {
        // Polling restarts on reconnection with a fresh request, whatever the shown type is.
        PollingManager.getInstance().startPolling(buildRequest(), MarketMoreDetailsActivity.this);
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onRetry() {
        // When offline, only the retry animation plays, and RetryClickListener reports failure
        // when it ends. When online, a request is queued through buildRequest, so a success does
        // not show the update subtitle.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new RetryClickListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            actionBar.showRefreshProgress();
            addTask(buildRequest());
        }
    }
}
