/*
 * Shows one institution's research history: a header with its 90-day research count and a list of
 * researched stocks, loaded in a single request by institution id. onCreate reads the id and name
 * from the Intent, sets up the list with a header row and sends requestOrgDetail; pull-to-refresh
 * and retry resend the same request. handleResult stores the response body in orgDetail, and
 * bindOrgDetail copies it into orgDetailList, the list the adapter was built on. Tapping a row
 * opens stock details over all listed stocks.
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
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.adapter.OrgDetailAdapter;
import com.baidu.fb.hot.concept.ConceptInstitutionsRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.OrgDetailInfo;
import dalberen.pb.OrgDetailInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 机构调研信息
 *
 */
public class HotResearchOrgDetailActivity extends BaseActivity implements
        android.widget.AdapterView.OnItemClickListener,
        RefreshListener<ListView> {

    /**
     * Opens the research history of one institution.
     */
    public static void start(Context context, String institutionsId, String institutionName) {
        Intent intent = new Intent(context, HotResearchOrgDetailActivity.class);
        // The extra keys, including "institutinsName" as spelled, must match the ones read in
        // onCreate.
        intent.putExtra("institutionsId", institutionsId);
        intent.putExtra("institutinsName", institutionName);
        context.startActivity(intent);
    }

    // 控件
    /**
     * actionBar
     */
    private BdActionBar actionBar;

    /**
     * ListView
     */
    private PullToRefreshListView listView;

    /**
     * 调研频率
     */
    private TextView researchTimesView;

    /**
     * loadingView
     */
    private FbLoadingView loadingView;

    // 数据

    /**
     * 机构调研页面适配器
     */
    private OrgDetailAdapter orgAdapter;

    /**
     * 文档列表数据
     */
    private List<OrgDetailInfo> orgDetailList = new ArrayList<OrgDetailInfo>();

    private OrgDetailInterface orgDetail;

    /**
     * 机构调研ID
     */
    private String institutionsId;

    // 请求
    /**
     * 请求 机构调研
     */
    void requestOrgDetail() {
        ConceptInstitutionsRequest<ResponseMessage<?>> request = new ConceptInstitutionsRequest<ResponseMessage<?>>();
        // The id from the Intent is the only parameter, so every load, refresh or retry fetches
        // the full list again.
        request.putParam("institutionsid", institutionsId);
        addTask(request);
    }

    /**
     * 显示最后一次更新时间
     *
     * @param time
     *            最后一次更新时间
     */
    final void showUpdateTime(long time, boolean isSuccess) {
        // On success the string resource is used as the date pattern for time; on failure time is
        // ignored.
        if (isSuccess) {
            String updateTime = DateUtils.formatWithPattern(time,
                    getString(R.string.market_update_seccess));
            actionBar.setSubTitle(updateTime);
        } else {
            actionBar.setSubTitle(getString(R.string.update_market_failed));
        }
    }

    private String institutionName;

    // 生命周期、消息处理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            institutionsId = getIntent().getStringExtra("institutionsId");
            institutionName = getIntent().getStringExtra("institutinsName");
        }
        setContentView(R.layout.activity_hot_research_org_detail);

        actionBar = (BdActionBar) findViewById(R.id.hotResearchOrgDetailActionBar);
        actionBar.setTitle(institutionName);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftImageOnClickListener(new HotResearchOrgDetailBackListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.hotResearchOrgDetailListView);

        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setDividerHeight(0);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        // The header is added as a non-selectable row, which shifts every list position by one in
        // onItemClick.
        View header = View.inflate(this, R.layout.hot_research_org_detail_header, null);
        researchTimesView = (TextView) header.findViewById(R.id.hotResearchOrgDetailHeaderTitle);

        listView.getRefreshableView().addHeaderView(header, null, false);
        // The adapter holds orgDetailList itself, and bindOrgDetail refills that list in place.
        orgAdapter = new OrgDetailAdapter(this, orgDetailList);
        listView.getRefreshableView().setAdapter(orgAdapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        requestOrgDetail(); // 首次发起请求
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        // Every response hides the loading view and ends the pull refresh before its outcome is
        // checked.
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        // A failure shows the failure subtitle. It shows retry only if nothing has loaded yet, so
        // an earlier result stays on screen after a failed refresh.
        if (response.hasError()) {
            showUpdateTime(0, false);
            if (orgDetail == null) {
                loadingView.showRetry();
            }
            return;
        }
        switch (response.getRequest().getCmd()) {
            case 2003025: {
                ContentRequest resInfo = (ContentRequest) response;
                int type = resInfo.type;
                // With type 1, a missing body is ignored silently. Any other type shows the empty
                // message when the body is missing.
                if (type == 1) {
                    orgDetail = (OrgDetailInterface) resInfo.getData();

                    if (orgDetail != null) {
                        bindOrgDetail();
                    }
                    break;
                }
                orgDetail = (OrgDetailInterface) resInfo.getData();

                if (orgDetail != null) {
                    bindOrgDetail();
                } else {
                    loadingView.showEmptyMessage(null);
                }
            }
                break;
            default:
                break;
        }
    }

    private void bindOrgDetail() {
        long updateTime;
        // 获取服务器返回数据中的更新时间
        if (orgDetail != null) {
            updateTime = orgDetail.updatetime;
        } else {
            updateTime = DateUtils.getTimeMillis();
        }
        // The text is stored in config and read back as the list's last-updated label.
        LoginHelper.putConfigString("hotResearchOrgDetailUpdataTime",
                "最后更新 "
                        + DateUtils.format2(updateTime, DateUtils.shortDateTimeFormat));

        // 设置更新时间
        showUpdateTime(updateTime, true);
        listView.setLastUpdatedLabel(LoginHelper.getConfigString(
                "hotResearchOrgDetailUpdataTime", ""));

        OrgDetailInterface orgDetailData = orgDetail;
        if (orgDetailData != null) {
            // For a researchTimes of 5 the header reads "90天内共调研5次".
            researchTimesView.setText("90天内共调研" + orgDetailData.researchTimes
                    + "次");
            // The list is cleared and refilled in place so the adapter sees the new rows. A body
            // without orgDetailInfo keeps the old rows.
            if (orgDetailData.orgDetailInfo != null) {
                orgDetailList.clear();
                orgDetailList.addAll(orgDetailData.orgDetailInfo);
                orgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onRetry() {
        // Without a network, the retry view animates and the listener handles the rest; otherwise
        // the request is sent again.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotResearchOrgDetailRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            requestOrgDetail();
        }
    }

    @Override
    public final void onRefresh() {
        requestOrgDetail();
    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<OrgDetailInfo> data = orgDetailList;
        // Position 0 is the header row, so the first stock, at position 1, becomes index 0.
        int curIndex = position - 1; // 第0项是列表头
        List<IntentListStruct> stocks = new ArrayList<IntentListStruct>();
        // Every row is passed, not just the tapped one, so the detail page can move between
        // stocks. uniqueCode is exchange followed by stockCode.
        for (OrgDetailInfo stockItemInfo : data) {
            IntentListStruct stockStruct = new IntentListStruct();
            stockStruct.uniqueCode = stockItemInfo.exchange + stockItemInfo.stockCode;
            stockStruct.name = stockItemInfo.stockName;
            stockStruct.code = stockItemInfo.stockCode;
            stockStruct.asset = stockItemInfo.asset;
            stockStruct.exchange = stockItemInfo.exchange;
            stocks.add(stockStruct);
        }
        StockDetailActivity.launchList(this, stocks, curIndex);

        // 上报
        LogUtil.recordUserTapEvent(this, "A_MechSurvey_StkItem", "A_MechSurvey_StkItem");

    }

}
