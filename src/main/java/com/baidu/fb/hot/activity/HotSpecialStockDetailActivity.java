/*
 * Shows one hot-topic theme and its stocks, kept current by polling. onCreate reads the theme id,
 * name and type and builds the views, and each onResume sends the theme info request. When
 * handleResult gets a theme with data, it binds the description, icon, comment count and stock
 * list, then starts a polling request for fresh stock data. onPollResult replaces the stock list
 * and starts the next polling request after each non-null reply. Pull-down refresh resends the
 * theme request, and the network listener is registered only between onResume and onPause.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.comment.view.CommentEntryView;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshScrollView;
import com.baidu.fb.hot.adapter.HotSpecialStockAdapter;
import com.baidu.fb.hot.concept.FlushThemeStocksRequest;
import com.baidu.fb.hot.concept.ThemeInfoRequest;
import com.baidu.fb.hot.view.CustomListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.ToastTextView;

import dalberen.pb.FlushTheme;
import dalberen.pb.StockInfo;
import dalberen.pb.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜专题个股详情页面
 */
public class HotSpecialStockDetailActivity extends PollBaseActivity implements
        AdapterView.OnItemClickListener, OnRefreshListener<ScrollView> {

    private ImageView backImage;
    private AutoResizeTextView titleText;
    private ToastTextView subTitleView;
    private TextView noDataView;
    private TextView listHeadView;
    private ImageView titleLeftImage;
    private TextView strategyText;
    private TextView dataFeatureText;
    private TextView updateTimeText;
    private PullToRefreshScrollView scrollView;
    private CustomListView listView;
    private FbLoadingView loadingView;
    private String themeId;
    private String themeName;
    /**
     * Starts from the intent (-1 when absent) and is overwritten in bindThemeInfo from
     * investCycle. It picks the icon, the header text, whether the data description is shown and
     * which page name is logged.
     */
    int themeType;
    private HotSpecialStockAdapter adapter;
    private View dataDesView;
    private CommentEntryView commentEntryView;
    /**
     * Shared with the adapter, which is created once over this instance; showStockList replaces
     * its contents in place.
     */
    private List<StockInfo> stockList = new ArrayList<StockInfo>();
    private FlushTheme flushTheme;
    /**
     * Null until a theme reply with data arrives; while it is null, errors show the full retry
     * view.
     */
    ThemeInfo themeInfo;
    /**
     * Stays 0 unless the theme id is "3", in which case it becomes
     * HotSpecialStockAdapter.defaultMode; it is passed to the adapter and chooses the list header
     * text.
     */
    private int listMode = 0;

    final void updateSubTitle(long timeStamp, boolean isSuccess) {
        if (isSuccess) {
            String subTitle = DateUtils.formatWithPattern(timeStamp,
                    getString(R.string.market_update_seccess));
            // Both cases pass 1000L to showToastFor; the failure text carries no time.
            subTitleView.showToastFor(subTitle, 1000L);
        } else {
            subTitleView.showToastFor(
                    getString(R.string.update_market_failed), 1000L);
        }
    }

    public static void start(Context context, String themeId,
            String themeName, int themeType) {
        Intent intent = new Intent(context, HotSpecialStockDetailActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("themeName", themeName);
        intent.putExtra("themeType", themeType);
        context.startActivity(intent);
    }

    private void showStockList(List<StockInfo> list) {
        // A null or empty list only switches visibility to the no-data view and leaves stockList
        // holding whatever it had before.
        if (list == null || list.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            stockList.clear();
            stockList.addAll(list);
        }
        // The adapter is built on the first call with the listMode and themeType of that moment;
        // later calls only notify it, so setMode is applied once.
        if (adapter == null) {
            adapter = new HotSpecialStockAdapter(this, stockList, listMode);
            adapter.setMode(themeType);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private long getUpdateTime() {
        // Takes the time from themeInfo.returnTime whenever a theme is held, even when called
        // after a poll result, and falls back to the device clock.
        long currentTime = themeInfo != null ? themeInfo.returnTime : DateUtils
                .getTimeMillis();
        // Writing the config label is a side effect that callers depend on: refreshUpdateLabel
        // reads this key, so it must run after getUpdateTime.
        LoginHelper.putConfigString("hotSpecialStockDetailUpdateTime", "最后更新 "
                + DateUtils.format2(currentTime, DateUtils.shortDateTimeFormat));
        return currentTime;
    }

    private void refreshUpdateLabel() {
        scrollView.setLastUpdatedLabel(LoginHelper.getConfigString(
                "hotSpecialStockDetailUpdateTime", ""));
    }

    private void bindThemeInfo() {
        long currentTime = getUpdateTime();
        updateSubTitle(currentTime, true);
        refreshUpdateLabel();
        ThemeInfo info = themeInfo;
        if (info != null) {
            // The four investCycle labels map to themeType 2, 0, 1 and 3. Any other label keeps
            // the current value, and a value outside 0 to 3, such as -1 from a missing extra,
            // hides the icon.
            if ("长线".equals(info.investCycle)) {
                themeType = 2;
            } else if ("短线".equals(info.investCycle)) {
                themeType = 0;
            } else if ("中线".equals(info.investCycle)) {
                themeType = 1;
            } else if ("基金".equals(info.investCycle)) {
                themeType = 3;
            }
            switch (themeType) {
                case 0:
                    titleLeftImage
                            .setImageResource(R.drawable.hot_special_short_investment_icon);
                    break;
                case 1:
                    titleLeftImage
                            .setImageResource(R.drawable.hot_special_middle_investment_icon);
                    break;
                case 2:
                    titleLeftImage
                            .setImageResource(R.drawable.hot_special_long_investment_icon);
                    break;
                case 3:
                    titleLeftImage
                            .setImageResource(R.drawable.hot_special_fund_investment_icon);
                    break;
                default:
                    titleLeftImage.setVisibility(View.GONE);
            }
            // For type 3 the header gets the net-value text and the data description views are
            // hidden; only onCreate sets them visible again.
            if (themeType == 3) {
                listHeadView.setText("最新净值");
                dataDesView.setVisibility(View.GONE);
                dataFeatureText.setVisibility(View.GONE);
            }
            strategyText.setText(info.strategyDescription);
            dataFeatureText.setText(info.dataFeature);
            // The update line is the stock update date as yyyy-MM-dd, then a space, then
            // updateType.
            updateTimeText.setText(DateUtils
                    .formatWithPattern(info.stockUpdateTime, "yyyy-MM-dd")
                    + " " + info.updateType);
            showStockList(info.stockList);
            long commentNum = info.commentNum;
            // Zero comments shows the plain label; otherwise the count is put in front, so 12
            // becomes "12条评论".
            commentEntryView.setCommentNum(commentNum == 0L ? "评论" : String
                    .valueOf(commentNum) + "条评论");
        }
    }

    private void requestFlushTheme() {
        FlushThemeStocksRequest<ContentRequest<FlushTheme>> task = new FlushThemeStocksRequest<ContentRequest<FlushTheme>>();
        task.putParam("themeid", themeId);
        // The task goes to PollingManager with this activity, and its replies arrive in
        // onPollResult rather than handleResult.
        PollingManager.getInstance().startPolling(task,
                HotSpecialStockDetailActivity.this);
    }

    final void requestThemeInfo() {
        ThemeInfoRequest<ContentRequest<ThemeInfo>> task = new ThemeInfoRequest<ContentRequest<ThemeInfo>>();
        task.putParam("themeid", themeId);
        addTask(task);
    }

    @Override
    public final void handleResult(ResponseMessage<?> rsMessage) {
        super.handleResult(rsMessage);
        loadingView.setVisibility(View.GONE);
        // Both the loading view and the pull-down indicator are reset for every reply.
        scrollView.onRefreshComplete();

        if (rsMessage.isError()) {
            updateSubTitle(0, false);
            // An error after a theme is shown leaves it on screen and only flashes the failure
            // subtitle.
            if (themeInfo == null) {
                loadingView.showRetry();
            }
        } else {
            switch (rsMessage.getRequest().getCmd()) {
                case 2003018:
                    ContentRequest<ThemeInfo> task = (ContentRequest<ThemeInfo>) rsMessage;
                    // A type 1 reply rebinds when it has data and otherwise does nothing. Any
                    // other reply also starts polling when it has data, or shows the empty message
                    // when its data is null.
                    if (task.type == 1) {
                        themeInfo = task.getData();
                        if (themeInfo != null) {
                            bindThemeInfo();
                        }
                    } else {
                        themeInfo = task.getData();
                        if (themeInfo != null) {
                            bindThemeInfo();
                            // Every such reply with data starts a polling request here, including
                            // the replies triggered by each onResume and each pull-down.
                            requestFlushTheme();
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public final int getPollInterval() {
        return 1545;
    }

    @Override
    public final void onPollResult(ResponseMessage<?> rsMessage) {
        if (!rsMessage.isError()) {
            switch (rsMessage.getRequest().getCmd()) {
                case 2003019:
                    ContentRequest<FlushTheme> task = (ContentRequest<FlushTheme>) rsMessage;
                    // After each non-null reply, the update label is rewritten and read back, the
                    // list is refreshed and a new polling request is started; an error or null
                    // data starts none.
                    flushTheme = task.getData();
                    if (flushTheme != null) {
                        getUpdateTime();
                        refreshUpdateLabel();
                        showStockList(flushTheme.stockList);
                        requestFlushTheme();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        requestThemeInfo();
    }

    @Override
    public final void onPullUpToRefresh() {
        // Do nothing.
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotSpecialStockRetryListener(
                            this));
            loadingView.showRetryWithAnimation();
        } else {
            requestThemeInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            themeId = getIntent().getStringExtra(
                    "themeId");
            themeName = getIntent().getStringExtra("themeName");
            themeType = getIntent().getIntExtra("themeType", -1);
        }
        // listMode is settled here, before the views are built, because the list header text set
        // below depends on it.
        if (themeId.equals("3")) {
            listMode = HotSpecialStockAdapter.defaultMode;
        }

        setContentView(R.layout.hot_special_stock_detail_activity);
        backImage = (ImageView) findViewById(R.id.backImage);
        backImage.setOnClickListener(new HotSpecialStockBackListener(this));
        titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
        titleText = (AutoResizeTextView) findViewById(R.id.titleText);
        subTitleView = (ToastTextView) findViewById(R.id.subTitle);
        titleText.setText(themeName);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.hotSpecialStockDetailScrollView);

        // The scrolling content is inflated on its own and added as the child of the refreshable
        // ScrollView.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.hot_special_stock_detail_scroll_content, null);
        listView = (CustomListView) contentView
                .findViewById(R.id.hotSpecialStockDetailListView);
        listView.setFocusable(false);
        listView.setOnItemClickListener(this);

        listHeadView = (TextView) contentView
                .findViewById(R.id.listHeadNetchangeRadio);
        if (listMode == 0) {
            listHeadView.setText("最新价");
        } else {
            listHeadView.setText("最新价/机构价");
        }

        strategyText = (TextView) contentView
                .findViewById(R.id.hotSpecialStockDetailText1);
        dataFeatureText = (TextView) contentView
                .findViewById(R.id.hotSpecialStockDetailText2);
        updateTimeText = (TextView) contentView
                .findViewById(R.id.hotSpecialStockDetailText5);
        noDataView = (TextView) contentView
                .findViewById(R.id.hotSpecialStockDetailNoData);
        ((ScrollView) scrollView.getRefreshableView()).addView(contentView);

        scrollView.setOnRefreshListener(this);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        // No request is sent in onCreate; the first theme request comes from onResume.
        loadingView.showLoading();

        dataDesView = contentView
                .findViewById(R.id.hot_special_stock_detail_data_des);
        // Made visible on every create; bindThemeInfo hides them for type 3.
        dataDesView.setVisibility(View.VISIBLE);
        dataFeatureText.setVisibility(View.VISIBLE);

        commentEntryView = (CommentEntryView) this
                .findViewById(R.id.stockentryView);
        // Shows a fixed label until bindThemeInfo sets the real count.
        commentEntryView.setCommentNum(getString(R.string.hot_search_stock_comment_label));
        commentEntryView
                .setCommentNumClickListener(new HotSpecialStockLoginListener(
                        this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every stock is copied into an IntentListStruct so the detail screen receives the whole
        // list plus the tapped position; this list has no header, so position indexes stockList
        // directly.
        List<IntentListStruct> idList = new ArrayList<IntentListStruct>();
        for (StockInfo stock : stockList) {
            IntentListStruct detail = new IntentListStruct();
            detail.copyFromStockInfo(stock);
            idList.add(detail);
        }
        StockDetailActivity.launchList(this, idList, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with addListener in onResume, so the listener is registered only while the screen
        // is resumed.
        NetworkChangeObserver.removeListener(networkObserver);
        if (themeType == 3) {
            LogUtil.recordUserTapEvent(this, "FundStrategy_Detail_Page", false, null);
        } else {
            LogUtil.recordUserTapEvent(this, "Hot_Search_Soaring_Strategy_Page", false, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the theme, and a successful reload also starts another polling
        // request.
        requestThemeInfo();

        NetworkChangeObserver.addListener(networkObserver);
        
        if (themeType == 3) {
            LogUtil.recordUserTapEvent(this, "FundStrategy_Detail_Page", true, null);
        } else {
            LogUtil.recordUserTapEvent(this, "Hot_Search_Soaring_Strategy_Page", true, null);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Initialized when the object is constructed, before onCreate, so onResume and onPause always
     * find it set.
     */
    private NetworkChangeObserver.Listener networkObserver = new HotSpecialStockNetworkListener(
            this);

}
