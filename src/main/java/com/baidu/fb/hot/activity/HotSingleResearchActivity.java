/*
 * Lists the institutions that researched one stock on one date, one page at a time. onCreate reads
 * the date and stock code and sets up a list with a non-selectable header and load-more on scroll,
 * then sends the first page request; pull-up and retry send the same request with the current
 * page. handleResult stores the reply, advances the page counter and calls updateView. updateView
 * writes the update label and the header count, then appends the new rows to orgTimes, the list
 * the adapter shares. Pull-down refresh is disabled and its handler does nothing.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.adapter.OrgResearchTimesAdapter;
import com.baidu.fb.hot.concept.SingleResearchRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ResearchOrgList;
import dalberen.pb.ResearchOrgTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单只股票受调研机构列表
 */
public class HotSingleResearchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnRefreshListener<ListView> {

    /**
     * Zero-based page index sent with each request; handleResult increments it after a reply that
     * has data and whose type is not 1.
     */
    private int page = 0;
    private long researchDate;
    private String stockCode;
    /**
     * The last list received. Null means nothing has loaded yet, which decides the request
     * priority and whether an error shows the retry view or a load-more failure.
     */
    private ResearchOrgList researchOrgList;
    private BdActionBar actionBar;
    private PullToRefreshListView listView;
    private FbLoadingView loadingView;
    private TextView headerTitleView;

    private OrgResearchTimesAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreate, so rows are added to it in
     * place and followed by notifyDataSetChanged rather than the list being replaced.
     */
    private List<ResearchOrgTimes> orgTimes = new ArrayList<ResearchOrgTimes>();

    final void updateSubTitle(long timeStamp, boolean isSuccess) {
        if (isSuccess) {
            // R.string.market_update_seccess is used as the date pattern for the timestamp; the
            // failure case shows a fixed string with no time.
            String subTitle = DateUtils.formatWithPattern(timeStamp,
                    getString(R.string.market_update_seccess));
            actionBar.fadeOutSubTitle(subTitle);
        } else {
            actionBar.fadeOutSubTitle(getString(R.string.update_market_failed));
        }
    }

    public static void start(Context context, long researchDate,
            String stockCode) {
        Intent intent = new Intent(context, HotSingleResearchActivity.class);

        intent.putExtra("researchDate", researchDate);
        intent.putExtra("stockCode", stockCode);

        context.startActivity(intent);
    }

    void requestOrgList() {
        SingleResearchRequest<ContentRequest<ResearchOrgList>> task = new SingleResearchRequest<ContentRequest<ResearchOrgList>>();

        task.putParam("researchdate",
                new SimpleDateFormat("yyyyMMdd").format(new Date(researchDate)));
        task.putParam("stockcode", stockCode);
        task.putParam("page", page);
        // Priority is 0 for the first request and 1 for every request made after a list has been
        // received.
        task.setPriority(researchOrgList == null ? 0 : 1);
        addTask(task);
    }

    private void updateView() {
        // Uses the server's updatetime when a reply is held, otherwise the device clock.
        long currentTime = researchOrgList != null ? researchOrgList.updatetime
                : DateUtils.getTimeMillis();
        // The label is stored under a config key and then read back for the list view, so the view
        // shows the stored value.
        LoginHelper.putConfigString("hotSingleResearchUpdataTime", "最后更新 "
                + DateUtils.format2(currentTime, DateUtils.shortDateTimeFormat));
        updateSubTitle(currentTime, true);
        listView.setLastUpdatedLabel(LoginHelper.getConfigString(
                "hotSingleResearchUpdataTime", ""));

        final ResearchOrgList orgList = researchOrgList;
        if (orgList != null) {
            headerTitleView.setText("本次调研共有" + orgList.OrgNum + "家机构");

            if (orgList.researchOrgTimes != null) {
                // Fewer than 20 rows is taken as the last page. For example, 15 rows turns
                // load-more off, while exactly 20 keeps it on so scrolling asks for the next page.
                if (orgList.researchOrgTimes.size() < 20) {
                    listView.setHasMoreData(false);
                } else {
                    listView.setHasMoreData(true);
                }

                // Rows are appended and never cleared, so each page adds to what is already shown.
                orgTimes.addAll(orgList.researchOrgTimes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> rsMessage) {
        super.handleResult(rsMessage);
        loadingView.setVisibility(View.GONE);
        // The load-more footer is reset on every reply, error or not.
        listView.onPullUpRefreshComplete();

        if (rsMessage.isError()) {
            // Errors show the failure subtitle. With nothing loaded the full retry view appears;
            // otherwise only the footer reports the failure, so rows already loaded stay visible.
            updateSubTitle(0, false);
            if (researchOrgList == null) {
                loadingView.showRetry();
            } else {
                listView.onLoadMoreFailed();
            }
        } else {
            switch (rsMessage.getRequest().getCmd()) {
                case 2003023:
                    ContentRequest<ResearchOrgList> task = (ContentRequest<ResearchOrgList>) rsMessage;
                    // A type 1 reply replaces the stored list and redraws without moving page. Any
                    // other reply moves page on by one, and only when it has data. Example: a page
                    // 0 reply with data sets page to 1, so the next pull-up asks for page 1.
                    if (task.type == 1) {
                        researchOrgList = task.getData();
                        if (researchOrgList != null) {
                            updateView();
                        }
                    } else {
                        ResearchOrgList data = task.getData();
                        if (data != null) {
                            researchOrgList = data;
                            page++;
                            updateView();
                        } else if (researchOrgList == null) {
                            // A null result before any data has loaded shows the empty message.
                            loadingView.showEmptyMessage(null);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        // Do nothing.
    }

    @Override
    public final void onPullUpToRefresh() {
        requestOrgList();
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            // The animation listener is set only on this path, just before the animated retry is
            // shown.
            loadingView
                    .setOnClickRetryAnimationListener(new HotSingleResearchRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            requestOrgList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            researchDate = getIntent().getLongExtra(
                    "researchDate", 0);
            stockCode = getIntent().getStringExtra(
                    "stockCode");
        }

        setContentView(R.layout.activity_hot_single_research);
        actionBar = (BdActionBar) findViewById(R.id.hotSingleResearchActionBar);
        actionBar.setTitle(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(researchDate)) + " 调研机构列表");

        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar
                .setLeftImageOnClickListener(new HotSingleResearchBackListener(
                        this));

        listView = (PullToRefreshListView) findViewById(R.id.hotSingleResearchListView);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(this);
        // Only scroll loading is on, so new data arrives through onPullUpToRefresh and the
        // pull-down handler stays empty.
        listView.setPullRefreshEnabled(false);
        listView.getRefreshableView().setDividerHeight(1);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        View headerView = View.inflate(this,
                R.layout.hot_single_research_header, null);
        headerTitleView = (TextView) headerView
                .findViewById(R.id.hotSingleResearchHeaderTitle);
        // The header is added as not selectable and takes position 0, which is why onItemClick
        // subtracts one.
        listView.getRefreshableView().addHeaderView(headerView, null, false);

        adapter = new OrgResearchTimesAdapter(this, orgTimes);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);

        requestOrgList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 1 is the first row and maps to orgTimes index 0.
        HotResearchOrgDetailActivity.start(this,
                orgTimes.get(position - 1).researchOrgId,
                orgTimes.get(position - 1).orgName);
        LogUtil.recordUserTapEvent(
                this, "A_Smart_Interview_Funds", "A_Smart_Interview_Funds");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Mechanism_Research_List_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Mechanism_Research_List_Page", true, null);
    }

}
