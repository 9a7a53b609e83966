/*
 * Shows a column author's page: a header with name, avatar and intro above a paged list of that
 * author's articles. loadData sends a page 0 request that fills the header and replaces the list.
 * loadMore sends a page 1 request for older items, keyed on the last item's create time.
 * handleResult tells the two apart by pageNo and updates the paging state and the loading view. As
 * the list scrolls, onScroll fades the divider and the action bar title in as the header moves out
 * of view.
 */
package com.baidu.fb.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.adapter.ThinkersListAdapter;
import com.baidu.fb.news.data.NewsThinkersDetail;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.news.request.BaijiahaoDetailRequest;
import com.baidu.fb.news.view.ThinkerHeaderView;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.nineoldandroids.view.ViewHelper;

/**
 * 专栏作者主页activity
 */
public class NewsThinkersHomeActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    //列表头部的作者信息
    private ThinkerHeaderView headerView;

    //分割线
    private View divider;

    //动态加载更多
    private PullToRefreshListView refreshListView;

    //内部实际展示的listView
    ListView listView;

    /**
     * Holds the articles only; the author header is a separate list header view.
     */
    ThinkersListAdapter adapter;

    //专栏ID
    private String thinkerId;

    // 加载状态
    FbLoadingView loadingView;

    // 是否首次加载
    private boolean firstLoad = true;
    // 上一次更新时间戳
    private long lastLoadTime = 0;

    /**
     * Preference key for the time of the last load whose response type was 2; loadData reads it to
     * skip automatic reloads.
     */
    private String updateTimeKey = "newsTagUpdataTimeNewsThinkerHome";

    private Context context;

    /*对应的actionbar*/
    private BdActionBar actionBar;

    /*返回按钮*/
    private AlphaImageView backButton;

    /**
     * 启动专栏作者主页，传入id和名称用于展示
     *
     * @param context
     * @param thinkerId
     * @param thinkersName
     */
    public static void start(Context context, String thinkerId, String thinkersName) {
        // Empty or null id and name become "", so onCreate always finds both extras. An empty id
        // means loadData never sends a request.
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(thinkerId)) {
            thinkerId = "";
        }
        bundle.putString("bid", thinkerId);

        if (TextUtils.isEmpty(thinkersName)) {
            thinkersName = "";
        }
        bundle.putString("bname", thinkersName);
        Intent intent = new Intent(context, NewsThinkersHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 更新头部的标题、头像图片和简介
     *
     * @param hearderTile
     * @param headerImage
     * @param content
     */
    private void updateHeader(String hearderTile, String headerImage, String content) {
        // The argument order differs from bind, which takes the image first, then the title, then
        // the content.
        headerView.bind(headerImage, hearderTile, content);
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        // Both refresh indicators are stopped first, even when msg is null.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (msg == null) {
            return;
        }
        if (msg.hasError()) {
            // A page request for this command with error 1 means no items: if the list is already
            // showing (loading view disabled), paging stops; otherwise the empty message is shown.
            if (msg.getCmd() == 2001520 && msg.getError() == 1) {
                if (loadingView.isDisabled()) {
                    refreshListView.setHasMoreData(false);
                } else {
                    loadingView.showEmptyMessage(this.getResources().getString(
                            R.string.no_news_search));
                }
            } else {
                // Error 1 with items already listed only stops paging; with none, the loading view
                // shows the error. Other error codes mark load-more as failed.
                int errorno = msg.getError();
                loadingView.handleErrorCodeAndRelogin(errorno, false);
                if (errorno == 1) {
                    if (adapter != null && adapter.getCount() > 0) {
                        loadingView.setDisabled(true);
                        refreshListView.setHasMoreData(false);
                    } else {
                        loadingView.setDisabled(false);
                        loadingView.handleErrorCode(errorno);
                    }
                } else {
                    refreshListView.onLoadMoreFailed();
                }
            }
        } else if (msg.getCmd() == 2001520) {
            ContentRequest request = (ContentRequest) msg;
            BaijiahaoDetailRequest baijiaRequest = (BaijiahaoDetailRequest) request.getMessage();
            // pageNo 1 comes from loadMore and 0 from loadData. A page of fewer than 20 items is
            // the last one: 13 items go to the adapter and paging turns off. An empty or missing
            // page only turns paging off.
            if (baijiaRequest.pageNo == 1) {
                if (request.getData() != null && ((NewsThinkersDetail) request.getData()).newsList.size() != 0) {
                    if (((NewsThinkersDetail) request.getData()).newsList.size() < 20) {
                        adapter.updateItems(((NewsThinkersDetail) request.getData()).newsList, false);
                        refreshListView.setHasMoreData(false);
                    } else {
                        adapter.updateItems(((NewsThinkersDetail) request.getData()).newsList, false);
                        refreshListView.setHasMoreData(true);
                    }
                } else {
                    refreshListView.setHasMoreData(false);
                }
            } else if (baijiaRequest.pageNo == 0) {
                // Page 0 sets the title and header from the response and replaces the list (second
                // argument true).
                actionBar.setTitle(((NewsThinkersDetail) request.getData()).getName());
                updateHeader(((NewsThinkersDetail) request.getData()).getName(),
                        ((NewsThinkersDetail) request.getData()).getAvatar(),
                        ((NewsThinkersDetail) request.getData()).getIntro());
                adapter.updateItems(((NewsThinkersDetail) request.getData()).newsList, true);
                // The stored time is what loadData compares against to skip reloads within ten
                // minutes.
                if (request.type == 2) {
                    long li = DateUtils.getTimeMillis();
                    LoginHelper.putLongPref(updateTimeKey, li);
                }
                // Twenty or more items turn paging on; none shows the empty message; 12 items turn
                // paging off and hide the loading view.
                if (adapter.getCount() > 0 && adapter.getCount() >= 20) {
                    refreshListView.setHasMoreData(true);
                    loadingView.setDisabled(true);
                } else if (adapter.getCount() == 0) {
                    loadingView.showEmptyMessage(null);
                } else {
                    refreshListView.setHasMoreData(false);
                    loadingView.setDisabled(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求第一页数据
     *
     * @param isClick
     */
    public final void loadData(boolean isClick) {
        // If the stored time is five minutes old and items are listed, or the last recorded load
        // was under a second ago, load stays false. isClick still sends the request. lastLoadTime
        // is recorded only while firstLoad is false.
        long currentTime = System.currentTimeMillis();
        boolean load;
        // 10分钟内已更新且有数据，或1秒内重复请求时，不自动加载
        if (Math.abs(currentTime - LoginHelper.getFbConfigLong(updateTimeKey)) <= 600000L
                && adapter != null && adapter.getItems() != null && adapter.getItems().size() != 0
                || Math.abs(currentTime - lastLoadTime) <= 1000L) {
            load = false;
        } else {
            if (!firstLoad) {
                lastLoadTime = currentTime;
            }
            load = true;
        }

        if ((load || isClick) && !TextUtils.isEmpty(thinkerId)) {
            BaijiahaoDetailRequest request = new BaijiahaoDetailRequest<>();
            request.pageNo = 0;
            // Carries the click flag in the request; handleResult does not read it.
            request.loadMore = isClick;

            //传入当前的请求ID
            request.addParam("bid", thinkerId);
            // Priority is the current item count, or 0 when the adapter or its items are null.
            request.setPriority(adapter != null && adapter.getItems() != null ? adapter.getItems().size() : 0);
            addTask(request);
        }
    }

    /**
     * 发起加载更多请求，对历史新闻列表进行分页
     */
    public final void loadMore() {
        BaijiahaoDetailRequest request = new BaijiahaoDetailRequest<>();
        request.pageNo = 1;
        request.addParam("type", "lt");
        request.setPriority(adapter != null && adapter.getItems() != null ? adapter.getItems().size() : 0);
        //传入当前的请求ID
        request.addParam("bid", thinkerId);
        // Asks for items older than the last listed one; with an empty list, the current time is
        // used as the starting point.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {//最后一条item的createtime
            request.putParam("createtime", ((NewsThinkersListData) adapter.getItems()
                    .get(adapter.getItems().size() - 1)).getUpdateTime().longValue());
        } else {
            request.putParam("createtime", DateUtils.getTimeMillis());
        }
        addTask(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before finishMe so the field is assigned even when the activity finishes early.
        context = this;

        boolean finished = FbApplication.getInstance().finishMe(savedInstanceState, this);
        if (finished) {
            return;
        }
        setContentView(R.layout.news_activity_thinkers_home);
        actionBar = (BdActionBar) this.findViewById(R.id.actionBar);
        actionBar.setOnClickListener(null);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneVisibility(View.INVISIBLE);
        actionBar.setRightTextZoneEnabled(false);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        // No white bar behind the title: it takes the page's text colour.
        LoginHelper.setTextColorFromAttr(actionBar.getTitleTextZoneView(), R.color.text_1_Light, R.color.text_1_Dark);
        backButton = (AlphaImageView) this.findViewById(R.id.thinkers_back);
        backButton.setOnClickListener(new NewsThinkersFinishClickListener(this));

        divider = this.findViewById(R.id.line);
        refreshListView = (PullToRefreshListView) this.findViewById(R.id.listViewTab);
        //禁用下拉刷新功能
        refreshListView.setPullRefreshEnabled(false);
        //启用上拉加载更多的功能
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnScrollListener(this);

        listView = refreshListView.getRefreshableView();

        //初始化header的组件信息
        headerView = new ThinkerHeaderView(context);
        listView.addHeaderView(headerView);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(new NewsThinkersRetryListener(this));
        // The header is measured without limits to get its natural height, which becomes the
        // loading view's top margin so the view sits below the header.
        RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) loadingView
                .getLayoutParams();
        final ThinkerHeaderView view = headerView;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = view.getMeasuredHeight();
        currentLayoutParams.topMargin = height;
        loadingView.showLoading();

        Intent intent = this.getIntent();
        // getExtras is never null when the activity is opened through start, which always adds a
        // bundle.
        thinkerId = intent.getExtras().getString("bid");
        String thinkerName = intent.getExtras().getString("bname");

        actionBar.setTitle(thinkerName);
        adapter = new ThinkersListAdapter(context);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(
                new NewsThinkersItemClickListener(this));

        // Shows the name from the intent until the page 0 response supplies the avatar and intro.
        updateHeader(thinkerName, null, null);
        // 刷新listview
        refreshListView.setOnRefreshListener(
                new NewsThinkersRefreshListener(this));
        // A non-click load, so the ten-minute and one-second checks apply.
        loadData(false);

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Estimates how far the list has scrolled. At position 0 with top -50, scrollY is 50.
        // Further down, the header height is added to position times the first row's height.
        View headView = listView.getChildAt(0);
        int scrollY = 0;
        if (headView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            final int top = headView.getTop();
            int headerHeight = 0;
            if (firstVisiblePosition > 0) {
                headerHeight = headerView.getHeight();
            }
            int itemHeight = headView.getHeight();
            scrollY = -top + firstVisiblePosition * itemHeight + headerHeight;
        }
        final int headerViewHeight = headerView.getHeight();
        final int actionbarHeight = actionBar.getHeight();
        // With a 300 header and a 100 bar, scrollY 250 gives 1 - 50/100 = 0.5; after clamping, 200
        // or less gives 0 and 300 or more gives 1.
        float alpha = 1 - (float) (headerViewHeight - scrollY) / actionbarHeight;
        alpha = Math.max(Math.min(alpha, 1.0f), 0.0f);
        if (divider != null) {
            ViewHelper.setAlpha(divider, alpha);
        }
        if (actionBar.getChildAt(0) != null) {
            ViewHelper.setAlpha(actionBar.getChildAt(0), alpha);
        }
        ViewHelper.setAlpha(actionBar.getTitleTextZoneView(), alpha);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }
}
