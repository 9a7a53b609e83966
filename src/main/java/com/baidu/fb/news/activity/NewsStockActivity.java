/*
 * Lists news for one tag, optionally narrowed to a stock code, with pull-down refresh and pull-up
 * paging. loadData sends a first-page TagNewsRequest with pageNo 0. loadMore sends a next-page
 * request with pageNo 1, using the time of the last item in newsList as its cursor. Both go
 * through addTask, and handleResult tells the replies apart by pageNo. The tag fields are read
 * from the Intent once in onCreate and reused by every request. newsList is also handed to the
 * adapter, and loadMore reads its size and last item.
 */
package com.baidu.fb.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.adapter.NewsListAdapter2;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.request.TagNewsRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.NoMoreDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the retry listener given to loadingView, which leads to onRetry.
 */
public class NewsStockActivity extends BaseActivity {
    /** 新闻列表 */
    private PullToRefreshListView listView;

    /** 加载进度条 */
    private ProgressBar progressBar;
    /** 标题栏 */
    private BdActionBar actionBar;
    /** ListView脚部 */
    private LinearLayout footerView;
    /** 新闻列表适配器 */
    private NewsListAdapter2 adapter;
    /** 新闻列表数据 */
    List<NewsListData> newsList = new ArrayList<NewsListData>();

    /** 加载提示view */
    private FbLoadingView loadingView;

    /**
     * These are filled from the Intent in onCreate; loadData turns empty values into "" before
     * sending.
     */
    String tagId = null;
    String tagName = null;
    /** 板块筛选条件：股票代码 */
    String stockCode = null;

    /**
     * 更新新闻列表刷新时间
     */
    final void refreshUpdateTime() {
        // 新闻列表，上次刷新时间
        if (listView != null) {
            // Shows the text saved under newsTagUpdataTime, or "" if none was saved. It is read
            // only in onCreate, so a time saved by handleResult shows on the next launch.
            listView.setLastUpdatedLabel(LoginHelper.getConfigString("newsTagUpdataTime", ""));
        }
    }

    final void loadData() {
        // With neither a tag id nor a name there is nothing to query, so no request is sent and
        // the action-bar spinner is not started.
        if (TextUtils.isEmpty(tagId) && TextUtils.isEmpty(tagName)){
            return;
        }
        actionBar.showRefreshProgress();
        // An empty value is sent as "", so a request that has only a name still carries a tagid
        // parameter.
        if (TextUtils.isEmpty(tagId)) {
            tagId = "";
        }
        if (TextUtils.isEmpty(tagName)) {
            tagName = "";
        }
        TagNewsRequest req = new TagNewsRequest();

        // In handleResult, pageNo 0 selects the refresh branch.
        req.pageNo = 0;
        // The priority is the number of items already held, or 0 when newsList is null.
        req.setPriority(newsList != null ? newsList.size() : 0);
        req.putParam("tagid", tagId);
        req.putParam("tagname", tagName);
        // stockcode is sent only when the Intent supplied one.
        if (stockCode != null) {
            req.putParam("stockcode", stockCode);
        }
        addTask(req);
    }

    /**
     * 加载更多新闻，以当前最后一条新闻的时间为起点
     */
    static void loadMore(NewsStockActivity activity) {
        // Unlike loadData, this skips the empty-tag check and the "" conversion. It adds type=lt
        // and a createtime cursor to the same filters.
        TagNewsRequest req = new TagNewsRequest();
        req.pageNo = 1;
        req.putParam("tagid", activity.tagId);
        req.putParam("tagname", activity.tagName);
        if (activity.stockCode != null) {
            req.putParam("stockcode", activity.stockCode);
        }
        req.putParam("type", "lt");
        req.setPriority(activity.newsList.size());
        // Example: if the last item's datetime is T, the request carries createtime=T with type
        // lt. With no items, the current time from DateUtils is the cursor.
        if (activity.newsList.size() > 0) {
            req.putParam("createtime", activity.newsList.get(activity.newsList.size() - 1).getDatetime());
        } else {
            req.putParam("createtime", DateUtils.getTimeMillis());
        }
        activity.addTask(req);
    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);
        // Both spinners are hidden for every result, error or not, before the command is checked.
        progressBar.setVisibility(View.GONE);
        actionBar.hideRefreshProgress();
        if (message != null) {
            // Command 2002003 identifies the tag-list request in the switch below. An
            // error on that request shows the message and ends both refresh directions.
            if (message.isError() && 2002003 == message.getRequest().getCmd()) {
                loadingView.showEmptyMessage(message.getErrorMessage());
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();

                listView.onLoadMoreFailed();
            } else {
                switch (message.getRequest().getCmd()) {
                // 获取标签新闻
                case 2002003:
                    ContentRequest responseMessage = (ContentRequest) message;

                    TagNewsRequest req = (TagNewsRequest) responseMessage.getRequest();
                    // A pageNo 1 reply comes from loadMore: the pull-up state ends, and new rows
                    // are appended only when the reply has any.
                    if (req.pageNo == 1) {
                        listView.onPullUpRefreshComplete();
                        // A null or empty page turns paging off and leaves the adapter untouched.
                        if (responseMessage.getData() == null
                                || ((List) responseMessage.getData()).size() == 0) {
                            listView.setHasMoreData(false);
                        } else {
                            // 分页为20条
                            if (((List) responseMessage.getData()).size() < 20) {
                                // Example: 15 rows are appended and paging stops; exactly 20 rows
                                // are appended and paging stays on.
                                adapter.appendData(
                                        (List) responseMessage.getData(), false);
                                listView.setHasMoreData(false);
                            } else {
                                adapter.appendData(
                                        (List) responseMessage.getData(), false);
                                listView.setHasMoreData(true);
                            }
                        }
                    } else if (req.pageNo == 0) {
                        listView.onPullDownRefreshComplete();
                        // A refresh reply goes to appendData with true; the adapter's count
                        // afterwards decides paging and the empty view.
                        adapter.appendData((List) responseMessage.getData(), true);

                        // The last-refresh time is saved only when the response type field is 2.
                        if (responseMessage.type == 2) {
                            LoginHelper.putConfigString(
                                    "newsTagUpdataTime",
                                    DateUtils.formatWithPattern(
                                            DateUtils.getTimeMillis(),
                                            getString(R.string.msg_last_update)));
                        }
                        // Paging stays on only when the adapter holds exactly 20 items. With 0
                        // items the empty message shows; any other count, 1 to 19 or above 20,
                        // removes the footer and stops paging.
                        if (adapter.getCount() > 0 && adapter.getCount() == 20) {
                            // 设置可以加载更多
                            listView.setHasMoreData(true);
                            loadingView.setDisabled(true);
                        } else {
                            // 无更多数据
                            if (adapter.getCount() == 0) {
                                loadingView.showEmptyMessage(null);
                            } else {
                                // 移除加载更多视图
                                listView.getRefreshableView().removeFooterView(footerView);
                                listView.setHasMoreData(false);
                                loadingView.setDisabled(true);
                            }
                        }
                    }
                    // This runs for both page kinds, so the list redraws after appendData.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public final void onRetry() {
        // With no network the retry animation plays and no request is sent.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        Intent intent = getIntent();
        tagId = intent.getStringExtra("tagId");
        tagName = intent.getStringExtra("tagName");
        stockCode = intent.getStringExtra("stockCode");

        setContentView(R.layout.news_activity_tab);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        actionBar = ((BdActionBar) findViewById(R.id.actionBar));
        // The title is the tag name formatted into the news_title_suffix string.
        actionBar.setTitle(getString(R.string.news_title_suffix, tagName));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

		actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
		actionBar.setRightRefreshImg(R.drawable.actionbar_refresh_normal);
		// The refresh button does the same as a pull-down: a first-page loadData.
		actionBar.setRightRefreshOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 刷新接口
				loadData();
			}
		});
        listView = (PullToRefreshListView) findViewById(R.id.listViewTab);
        listView.setScrollLoadEnabled(true);

        // 添加页脚脚布
        footerView = new NoMoreDataView(this);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        // The loading view shows its loading state until handleResult or a retry changes it.
        loadingView.showLoading();

        // 新闻列表数据
        adapter = new NewsListAdapter2(this, newsList);
        // 刷新时间
        refreshUpdateTime();
        // 新闻列表
        listView.getRefreshableView().setAdapter(adapter);
        // 点击新闻item
        listView.getRefreshableView().setOnItemClickListener(new NewsStockItemClickListener(this));
        // 刷新事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // A pull-down sends a first-page request and logs a tap event.
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadData();
                LogUtil.recordUserTapEvent(NewsStockActivity.this, "StockDetailNewsPullDownRefresh",
                        "StockDetailNewsPullDownRefresh");
            }

            // A pull-up pages with loadMore and logs its own tap event.
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 加载更多新闻
                loadMore(NewsStockActivity.this);
                LogUtil.recordUserTapEvent(NewsStockActivity.this, "StockDetailNewsPullUpRefresh",
                        "StockDetailNewsPullUpRefresh");
            }
        });

        // onResume runs right after this. While newsList is still empty, it calls loadData as
        // well.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the same page event is recorded with false on leaving and true on
        // entering.
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_News_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_News_Page", true, null);
        // A fetch is made only while no news is held; otherwise the list is just redrawn.
        if(newsList == null||newsList.size()==0){
            loadData();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
