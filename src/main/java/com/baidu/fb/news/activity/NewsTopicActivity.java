/*
 * Shows one news topic: a header with a banner image and summary above an expandable list of news
 * groups that stays fully expanded. onCreate builds the action bar, views and listeners, reads
 * topicId from the intent and sends a TopicNewsRequest. handleResult takes the response, stores
 * topicInfo, builds a new NewsTopicAdapter and expands all groups. Pull-down refresh and the
 * loading view's retry both call loadTopic again, and each successful load saves the time under
 * newsTopicUpdataTime for the last-updated label. topicInfo is package-visible so the child click
 * listener can read the news behind a tapped row.
 */
package com.baidu.fb.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsStockKeys;
import com.baidu.fb.news.adapter.NewsTopicAdapter;
import com.baidu.fb.news.data.NewsTopicInfo;
import com.baidu.fb.news.request.TopicNewsRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

/**
 * 【新闻、快报――专题】页面
 */
public class NewsTopicActivity extends BaseActivity {

    /**
     * 新闻专题的id
     */
    private String topicId;

    /**
     * 专题信息
     */
    NewsTopicInfo topicInfo;

    /**
     * 新闻专题
     */
    private PullToRefreshPinnedExpandableListView pullToRefreshList;

    /**
     * 专题内容
     */
    private PinnedExpandableListView expandableListView;

    /**
     * 新闻专题的adapter
     */
    private BaseExpandableListAdapter adapter;

    /**
     * 新闻专题的导航栏
     */
    private BdActionBar actionBar;

    /**
     * 专题图片
     */
    private ImageView bannerPic;

    /**
     * 专题简介
     */
    private TextView topicAbsView;

    /**
     * 加载提示页面
     */
    private FbLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true the rest of setup is skipped, so no layout is set and no
        // request is sent.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        // initView must run before initListener, because the listeners are attached to the list
        // views that initView looks up; topicId must be read before loadTopic sends it.
        setContentView(R.layout.news_activity_topic);
        initActionBar();
        initView();
        initListener();
        // Needs the launching intent to carry extras, as start() provides; without extras
        // getExtras() returns null and this line throws, and a missing key gives a null topicId.
        topicId = getIntent().getExtras().getString("topicId");
        // Shows the stored last-update time in the pull header before the first response arrives.
        updateLastUpdatedLabel();
        loadTopic();
    }

    /**
     * 初始化导航栏
     */
    private void initActionBar() {
        // Sets the topic title and a left back icon whose click finishes the activity through
        // NewsTopicBackClickListener.
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.news_topic));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new NewsTopicBackClickListener(this));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        // The activity itself is the retry listener, so a retry tap reaches onRetry below, which
        // sends the topic request again.
        loadingView.setOnClickRetryListener(this);
        pullToRefreshList = (PullToRefreshPinnedExpandableListView) findViewById(R.id.lvTopic);
        expandableListView = pullToRefreshList.getRefreshableView();
        // Removes the default expand arrow; groups cannot be collapsed by tapping because
        // TopicGroupClickListener consumes group clicks.
        expandableListView.setGroupIndicator(null);
        // Group and child dividers take day or night colours from getNightModeColor; the divider
        // height is 1 pixel.
        expandableListView.setDivider(new ColorDrawable(LoginHelper.getNightModeColor(this,
                R.color.carrier_3_Light, R.color.carrier_3_Dark)));
        expandableListView.setDividerHeight(1);
        expandableListView.setChildDivider(new ColorDrawable(LoginHelper.getNightModeColor(
                this, R.color.carrier_3_Light, R.color.carrier_2_Dark)));
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and added as a list header, so the banner and
        // summary scroll together with the topic list.
        View headerView = inflator.inflate(R.layout.news_topic_head, null);
        bannerPic = (ImageView) headerView.findViewById(R.id.ivTopicBannerPic);
        // The banner is sized to the full screen width, with its height left to wrap its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtils.getScreenWidth(getApplicationContext()), LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerPic.setLayoutParams(params);
        expandableListView.addHeaderView(headerView);
        topicAbsView = (TextView) headerView.findViewById(R.id.tvTopicAbs);
        expandableListView.setGroupIndicator(null);
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        expandableListView.setOnGroupClickListener(new TopicGroupClickListener());
        pullToRefreshList.setOnRefreshListener(new NewsTopicRefreshListener(this));
        expandableListView.setOnChildClickListener(new NewsTopicChildClickListener(this));
    }

    /**
     * 请求专题
     */
    final void loadTopic() {
        // Sends a topic request with id set to topicId through addTask; the response is handled
        // later in handleResult, not in this method.
        TopicNewsRequest request = new TopicNewsRequest();
        request.putParam("id", topicId);
        addTask(request);
    }

    /**
     * 跳转至此页
     */
    public static void start(Context context, String topicId) {
        // Static entry point for opening a topic; the id travels as the topicId extra that
        // onCreate reads.
        Intent intent = new Intent(context, NewsTopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        intent.putExtras(bundle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 显示自动更新的结果
     * @param isSuccess 成功为true，失败为false
     */
    private void showUpdateResult(boolean isSuccess) {
        if (isSuccess) {
            // On success the current time is saved under newsTopicUpdataTime and shown in the
            // action bar subtitle with the success pattern; updateLastUpdatedLabel then copies it
            // into the pull header.
            long now = System.currentTimeMillis();
            LoginHelper.putLongPref("newsTopicUpdataTime", now);
            String updateSuccess = getString(R.string.msg_update_seccess);
            actionBar.fadeOutSubTitle(DateUtils.formatWithPattern(now, updateSuccess));
            updateLastUpdatedLabel();
        } else {
            // On failure only a failed message is shown; the stored update time and the pull
            // header label keep their old values.
            actionBar.fadeOutSubTitle(getString(R.string.msg_update_failed));
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        // Both refresh indicators are completed first, so the pull header resets whatever the
        // outcome of the response.
        pullToRefreshList.onPullDownRefreshComplete();
        pullToRefreshList.onPullUpRefreshComplete();
        // The response is cast to ContentRequest; any other response type throws
        // ClassCastException here.
        ContentRequest content = (ContentRequest) response;
        if (response.hasError()) {
            if (content.getErrorCode() != 0) {
                // Error code 1 only disables the loading view, with no failure message. Any other
                // non-zero code shows the failure subtitle and the retry state.
                if (content.getErrorCode() == 1) {
                    loadingView.setDisabled(true);
                    return;
                }
                showUpdateResult(false);
                loadingView.showRetry();
                return;
            }
        } else {
            showUpdateResult(true);
        }
        topicInfo = (NewsTopicInfo) content.getData();
        // A null topic shows the retry state instead of building the list.
        if (topicInfo == null) {
            loadingView.showRetry();
            return;
        }
        // The summary gets eight leading spaces, which act as a paragraph indent.
        topicAbsView.setText("        " + topicInfo.getSummary());
        ImageLoaderUtil.loadImage(bannerPic, topicInfo.getBannerUrl());
        // Each successful load builds a new adapter from the topic list and expands every group,
        // so a refresh replaces the whole list.
        adapter = new NewsTopicAdapter(this, topicInfo.getTopicList());
        expandableListView.setAdapter(adapter);
        expandAllGroups();
        loadingView.setDisabled(true);
    }

    @Override
    public final void onRetry() {
        // Runs the base retry handling first, then sends the topic request again.
        super.onRetry();
        loadTopic();
    }

    /**
     * 展开所有的Group
     */
    private void expandAllGroups() {
         // Does nothing until both the list and an adapter exist; with zero groups the loop body
         // never runs.
         if (expandableListView == null || adapter == null) {
             return;
         }
         for (int idx = 0; idx < adapter.getGroupCount(); ++idx) {
             expandableListView.expandGroup(idx);
         }
    }

    /**
     * 更新上次更新信息
     */
    private void updateLastUpdatedLabel() {
        if (pullToRefreshList != null) {
            // Reads the stored last-update time and formats it with the last-update pattern for
            // the pull header. This runs once in onCreate and again after each successful load.
            long value = LoginHelper.getFbConfigLong("newsTopicUpdataTime");
            String label = FbApplication.getInstance().getString(R.string.msg_last_update);
            String text = DateUtils.formatWithPattern(value, label);
            pullToRefreshList.setLastUpdatedLabel(text);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records leaving the topic list page; onResume records entering it under the same page
        // name.
        LogUtil.recordUserTapEvent(this, "News_Topic_List_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "News_Topic_List_Page", true, null);
        // Switches the shared default news key to the topic key each time this page comes to the
        // front.
        NewsStockKeys.defaultNewsKey = NewsStockKeys.topicNewsKey;
        if (adapter != null) {
            // Refreshing on resume lets read marks set by NewsTopicChildClickListener show when
            // the user returns from a news item.
            adapter.notifyDataSetChanged();
        }
    }

}
