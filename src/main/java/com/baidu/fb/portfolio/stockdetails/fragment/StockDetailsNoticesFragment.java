/*
 * Shows a stock's company announcements as a pull-to-refresh list loaded twenty at a time.
 * Requests go out through addTask and come back in handleResult, where a request with pageNo 0
 * replaces the shown notices and pageNo 1 appends to them. requestData reloads the first page and
 * loadMore fetches page currentPage + 1, with loadingMore marking which of the two is in flight.
 * Each successful response saves the current time under a config key, which updateLastUpdatedLabel
 * reads back.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.data.StockSortConfig;
import com.baidu.fb.portfolio.request.StockNoticeRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.NoticeAdapter;
import com.baidu.fb.widget.FbLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股详情 公司公告列表
 */
public class StockDetailsNoticesFragment extends StockDetailsTabBaseFragment {

	/**
     * 当前显示的公司公告
     */
    List<NoticeWrapper> notices = new ArrayList<NoticeWrapper>();
    
	/**
     * 个股公司公告刷新页面
     */
    private View noticeView;

    /**
     * 个股公司公告listView
     */
    PullToRefreshListView noticeListView;

    /**
     * 个股公司公告adapter
     */
    NoticeAdapter noticesAdapter;
    
    /**
     * 股票代码
     */
    String stockCode;

    /**
     * 股票名称
     */
    String stockName;

    /**
     * 证券类型
     */
    String stockExchange;

    /**
     * 个股公司公告listView控件
     */
    private ListView noticeListView2;

    /**
     * 当前页码，0为初始化
     */
    int currentPage = 0;

    /**
     * tabname
     */
    private String noticeTabTitle = "公司公告";

    /**
     * 设置上拉控件是否显示更新中
     */
    boolean loadingMore = false;
    
    /**
     * 添加公告
     */
    private void addNotices(List<NoticeWrapper> notices, Boolean clear) {
        // An empty or null batch changes nothing, even with clear set, so the shown list is kept.
        if (notices == null || notices.size() == 0) {
            return;
        }
        if (clear) {
            this.notices.clear();
        }
        this.notices.addAll(notices);
    }

    /**
     * 设置上次更新时间
     */
    static void updateLastUpdatedLabel(StockDetailsNoticesFragment fragment) {
        // The label is the time string handleResult saved under this key, or an empty string
        // before any response; nothing is done once the fragment is detached.
        if (fragment.isAdded()) {
            fragment.noticeListView.setLastUpdatedLabel(
                    LoginHelper.getConfigString("StockDetailsNoticeActivityUpdataTime", ""));
        }
    }

    /**
     * 上拉加载下一页公告
     */
    static void loadMore(StockDetailsNoticesFragment fragment) {
        // Set before the network check so that handleResult can mark the load-more footer failed
        // if this request errors.
        fragment.loadingMore = true;
        if (!NetUtil.isNetOk()) {
            fragment.noticeListView.onPullUpRefreshComplete();
            finishRefreshDelayed();
        } else {
            StockNoticeRequest request = new StockNoticeRequest();
            request.putParam("stock_code", fragment.stockCode);
            // The next page is currentPage + 1, so after page 2 this asks for page 3; pageNo 1
            // makes handleResult append the results.
            request.putParam("page_index", fragment.currentPage + 1);
            request.putParam("page_size", 20);
            request.pageNo = 1;
            fragment.addTask(request);
        }
    }
    
    /**
     * 延迟500毫秒执行RefreshLoginStateRunnable
     */
    static void finishRefreshDelayed() {
        // A Handler built this way binds to the calling thread's looper, so this must be called on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new RefreshLoginStateRunnable(), 500l);
    }
    
    /**
     * 请求第一页公告
     */
    final void requestData() {
        if (!this.isAdded()) {
            return;
        }

        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            showRetry();
            return;
        } else {
            // Cleared here so that a failure of this first-page request is not shown on the
            // load-more footer.
            loadingMore = false;
            // When LoginHelper reports a network error, no request is sent, and the error view
            // appears only if nothing is listed yet.
            if (LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true)) {
                noticeListView.onPullDownRefreshComplete();
                finishRefreshDelayed();
                if (notices == null || notices.size() == 0) {
                    showError();
                }
            } else {
                StockNoticeRequest request = new StockNoticeRequest();
                request.putParam("stock_code", stockCode);
                request.putParam("page_index", 1);
                request.putParam("page_size", 20);
                // pageNo 0 makes handleResult replace the list with this first page.
                request.pageNo = 0;
                addTask(request);
            }
        }
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments bundle must carry stockCode, stockName and stockEx.
		stockCode = getArguments().getString("stockCode");
		stockName = getArguments().getString("stockName");
		stockExchange = getArguments().getString("stockEx");

		// The adapter is built on the notices field, and addNotices changes that same list object
		// rather than assigning a new one.
		noticesAdapter =  new NoticeAdapter(getActivity() , notices);

        noticeListView.setScrollLoadEnabled(true);
        noticeListView2 = noticeListView.getRefreshableView();
        noticeListView2.setAdapter(noticesAdapter);
        noticeListView2.setOnItemClickListener(new NoticesItemClickListener(this));
        noticeListView.setOnRefreshListener(new NoticesRefreshListener(this));

        // This first request leaves pageNo unset, so whether it replaces or appends depends on
        // that field's default in StockNoticeRequest.
        StockNoticeRequest request = new StockNoticeRequest();
        request.putParam("stock_code", stockCode);
        request.putParam("page_index", 1);
        request.putParam("page_size", 20);
        addTask(request);
	}
	
    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);

        noticeListView.onPullDownRefreshComplete();
        noticeListView.onPullUpRefreshComplete();

        if (message != null) {
            if (message.hasError()) {
                showRetry();
                // The load-more footer shows a failure only when loadMore issued the last request.
                if (loadingMore) {
                    noticeListView.onLoadMoreFailed();
                }
                return;
            }
            int cmd = message.getRequest().getCmd();

            switch (cmd) {
            // 更新个股公司公告
            case 2001013:
                
                if (this.isAdded()) {
                    LoginHelper.putConfigString("StockDetailsNoticeActivityUpdataTime"
                            , DateUtils.formatWithPattern(DateUtils.getTimeMillis(), FbApplication.getInstance().getResources().getString(R.string.msg_last_update)));
                }

                // The originating request's pageNo tells a first-page reload (0) from an appended
                // page (1).
                int pn = ((StockNoticeRequest) message.getRequest()).pageNo;
                StockSortConfig data = ((ContentRequest<StockSortConfig>) message).getData();
                if (data != null && data.items.size() > 0) {
                    hideView();
                    // The response's sortType is taken as the current page and sortOrder as the
                    // last page: sortType 2 with sortOrder 5 leaves more to load, while 5 with 5
                    // stops further loading.
                    currentPage = data.sortType;
                    List<NoticeWrapper> notices = data.items;
                    if (pn == 0) {
                        addNotices(notices, true);
                    } else {
                        addNotices(notices, false);
                    }
                    if (currentPage < data.sortOrder) {
                        noticeListView.setHasMoreData(true);
                    } else {
                        noticeListView.setHasMoreData(false);
                    }
                    noticesAdapter.notifyDataSetChanged();
                    break;
                }
                // An empty response shows the empty view only when it answers a first-page request
                // and no page has been recorded yet; otherwise the list keeps its items and
                // loading more stops.
                if (currentPage == 0 && pn == 0) {
                    showEmpty();
                } else {
                    noticeListView.setHasMoreData(false);
                }
                break;
            }
        }
    }
    
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        noticeView = inflater.inflate(R.layout.stockdetails_notice_pulltorefreshlistview, container, false);
        noticeListView = (PullToRefreshListView)noticeView.findViewById(R.id.stock_notice_list);
        super.loadingView = (FbLoadingView)noticeView.findViewById(R.id.stockProfilesLoading);
        return noticeView;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    };

    @Override
    public final void initViews() {
    }
    
    @Override
    public final String getTitle() {
        return noticeTabTitle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists by now because onActivityCreated runs before onResume.
        noticesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void loadContent() {
        // The tab base also calls this on retry, and it reloads only the first page.
        requestData();
    }

}
