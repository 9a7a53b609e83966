/*
 * Base class for one news list page: a pull-to-refresh list backed by NewsListAdapter over
 * newsList, with a loading view for empty and error states. initViews builds the adapter, wires
 * the refresh listener and calls the subclass's requestData. Replies arrive in handleResult:
 * pageNo 0 marks a refresh, whose items are added with addItems(…, true), and pageNo 1 marks a
 * load-more page, added with addItems(…, false). Subclasses supply requestData, loadMore,
 * needsReload and getLogParams, and set tagName, showTimestamp and updateTimeKey in their
 * constructors. The time stored under updateTimeKey drives both the last-updated label and the
 * ten-minute rule in shouldUpdate.
 */
package com.baidu.fb.news.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.adapter.NewsListAdapter;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.request.NewsListRequest;
import com.baidu.fb.widget.FbLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表抽象类， 对内部滑动失败等做限制处理
 */
public abstract class NewsListFragment extends BaseFragment implements FbLoadingView.RetryAnimationListener {

    /**
     * 接口实现类将负责回调此接口
     *
     */
    public interface OnUpdateListener {
        /**
         * Receives a message together with this page's tagName. Success text also goes through
         * here, because handleResult passes the formatted update-success message after a refresh.
         */
        public void onUpdateError(String errorMsg, String tagName);
    }

    /**
     * 更新结果回调
     */
    private OnUpdateListener listener;

    /**
     * 上次执行网络请求的时间
     */
    protected long lastRequestTime = 0;

    /**
     * 布局根节点
     */
    protected ViewGroup rootView;

    /**
     * 下拉刷新资讯列表PullToRefreshListView控件
     */
    protected PullToRefreshListView refreshListView;

    /**
     * 下拉刷新资讯listview
     */
    protected ListView listView;

    /**
     * 记录更新时间的存储key
     */
    protected String updateTimeKey;

    /**
     * 加载界面
     */
    protected FbLoadingView loadingView;

    /**
     * 存储的资讯列表数据
     */
    protected List<NewsListData> newsList = new ArrayList<NewsListData>();

    /**
     * 资讯列表adapter
     */
    protected NewsListAdapter adapter;

    /**
     * 资讯列表的标签id
     */
    protected String tagId = null;

    /**
     * 资讯列表的标签名称
     */
    protected String tagName = null;

    /**
     * 资讯列表中是否显示时间
     */
    protected boolean showTimestamp = true;

    /**
     * 创建布局加载方法实现
     * 
     * @return 加载布局view
     */
    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(R.layout.news_fragment_tag, null, false);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.setOnClickRetryAnimationListener(this);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listViewTab);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        refreshListView.setScrollLoadEnabled(true);
        // The loading state stays until a reply or a subclass changes it.
        loadingView.showLoading();
        return rootView;
    }

    /**
     * 数据请求返回接口
     * 
     * @param msg 请求返回的数据
     */
    @Override
    public void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);

        // The base class always returns true here; subclasses may override isViewActive to drop
        // replies.
        if (!isViewActive()) {
            return;
        }

        // Both refresh indicators are stopped first, so every reply, including an error, ends the
        // pull and load-more animations.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (msg != null) {
            if (msg.hasError()) {
                // With error code 1 and items already listed, paging simply stops. With an empty
                // list, a message is shown instead: the no_news_search string for command 2002003,
                // or the error code's own handling otherwise.
                if (msg.getErrorCode() == 1) {
                    if (adapter != null && adapter.getCount() > 0) {
                        loadingView.setDisabled(true);
                        refreshListView.setHasMoreData(false);
                    } else {
                        // 如果当前还没有数据，显示提示信息
                        loadingView.setDisabled(false);
                        if (msg.getCmd() == 2002003) {
                            loadingView.showEmptyMessage(getResources().getString(R.string.no_news_search));
                        } else {
                            loadingView.handleErrorCode(msg.getErrorCode());
                        }
                    }
                } else {
                    // Any other error reports an update failure to the listener only when the
                    // failed request was a refresh (pageNo 0). With items present, load-more is
                    // marked failed and the list is kept; with none, the error view allows a
                    // retry.
                    if (msg.getRequest() != null && ((NewsListRequest) msg.getRequest()).pageNo == 0) {
                        // 更新失败
                        showUpdateFailed();
                    }
                    if (adapter != null && adapter.getCount() > 0) {
                        loadingView.setDisabled(true);
                        refreshListView.onLoadMoreFailed();
                    } else {
                        loadingView.setDisabled(false);
                        // 如果是网络错误，显示重新加载按钮
                        loadingView.handleErrorCode(msg.getErrorCode());
                    }
                }
                return;
            }

            ContentRequest httpMessage = (ContentRequest) msg;
            NewsListRequest request = (NewsListRequest) httpMessage.getRequest();
            // A load-more page with fewer than 20 items ends paging, while 20 or more keeps it on.
            // For example, a page of 12 items is added and setHasMoreData(false) is called.
            if (request.pageNo == 1) {
                if (httpMessage.getData() != null && ((List<NewsListData>) httpMessage.getData()).size() != 0) {
                    if (((List<NewsListData>) httpMessage.getData()).size() < 20) {
                        // 没有更多数据
                        adapter.addItems((List<NewsListData>) httpMessage.getData(), false);
                        refreshListView.setHasMoreData(false);
                    } else {
                        // 有更多数据
                        adapter.addItems((List<NewsListData>) httpMessage.getData(), false);
                        refreshListView.setHasMoreData(true);
                    }
                } else {
                    refreshListView.setHasMoreData(false);
                }
            } else if (request.pageNo == 0) {
                // Refresh items are added whatever their type. Only replies of type 2 update the
                // stored time, the label and the listener.
                adapter.addItems((List<NewsListData>) httpMessage.getData(), true);
                if (httpMessage.type == 2) {
                    // The stored time is the datetime of the first returned item, or the current
                    // time when the reply holds no items.
                    long timestamp = DateUtils.getTimeMillis();
                    if (httpMessage.getData() != null && ((List<NewsListData>) httpMessage.getData()).size() > 0) {
                        timestamp = ((List<NewsListData>) httpMessage.getData()).get(0).getDatetime();
                    }
                    LoginHelper.putLongPref(updateTimeKey, timestamp);
                    updateLastUpdatedLabel();
                    notifyListener(DateUtils.formatWithPattern(timestamp,
                            getString(R.string.msg_update_seccess)));
                }

                // After a refresh, paging stays on only when the adapter holds at least 20 items
                // in total; with none, the empty message is shown.
                if (adapter.getCount() > 0) {
                    if (adapter.getCount() >= 20) {
                        refreshListView.setHasMoreData(true);
                        loadingView.setDisabled(true);
                    } else {
                        // 没有更多数据
                        refreshListView.setHasMoreData(false);
                        loadingView.setDisabled(true);
                    }
                } else if (adapter.getCount() == 0) {
                    loadingView.showEmptyMessage(null);
                }
            }
            // Runs for both page kinds so the list redraws with the new items.
            adapter.notifyDataSetChanged();
            return;
        }

        // A null reply is reported to the listener as an update failure.
        notifyListener(getString(R.string.msg_update_failed));
    }

    /**
     * 由NewsFragment设置Listener对象，更新时回调其onUpdateError接口
     * 
     * @param listener OnUpdateListener回调接口实现类
     */
    public final void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 通知更新结果
     * 
     * @param errorMessage 提示信息
     */
    public final void notifyListener(String errorMessage) {
        // Nothing is sent when no listener is set.
        if (this.listener != null) {
            this.listener.onUpdateError(errorMessage, this.tagName);
        }
    }

    /**
     * 请求最新数据
     */
    public abstract void requestData(boolean fromLoadingProgressBar);

    /**
     * 初始化窗口adapter和listener
     */
    @Override
    public void initViews() {
        // When items are already held, the loading view is disabled at once so it does not cover
        // them.
        if (newsList != null && newsList.size() > 0) {
            loadingView.setDisabled(true);
        }
        adapter = new NewsListAdapter(getActivity(), newsList);
        adapter.setShowTag(showTimestamp);
        updateLastUpdatedLabel();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsListItemClickListener(this));

        // 增加listview 下拉刷新和滑动加载对象
        refreshListView.setOnRefreshListener(new NewsListRefreshListener(this));
        // 加载数据
        requestData(true);
    }

    /**
     * 数据加载失败回调
     */
    @Override
    public void onRetry() {
        // 无网络时显示重新加载按钮
        if (!NetUtil.isNetOk()) {
            // Without a network, no request is made and only the retry animation runs.
            // onRetryAnimationEnd reports the failure when the animation finishes.
            loadingView.showRetryWithAnimation();
        } else {
            requestData(true);
        }
    }

    /**
     * 清空列表并重新加载
     */
    @Override
    public void onConceptChanged() {
        super.onConceptChanged();
        if (!isViewActive()) {
            return;
        }

        // The list is cleared before the forced reload, so the next refresh starts from an empty
        // page.
        if (null != newsList) {
            newsList.clear();
        }
        requestData(true);
    }

    /**
     * 重新加载动画回调
     */
    @Override
    public void onRetryAnimationEnd() {
        showUpdateFailed();
    }

    /**
     * 可视并已刷新需要再次刷新
     */
    protected void onVisibleRefresh() {
        // 不论是否有数据每次切换到此页面都 需要再次进行页面统计处理
        super.reportPageStart();
        // A page flagged by needsReload, or one with no items, requests without forcing, so
        // shouldUpdate can still refuse it. Otherwise the adapter is only notified.
        if (needsReload()) {
            // 重新加载本页面数据
            requestData(false);
        } else {
            if (newsList == null || newsList.size() == 0) {
                // 如果当前数据为空则自动更新数据
                requestData(false);
            } else {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取点击列表项时记录的日志参数
     */
    public abstract String[] getLogParams();

    /**
     * 判断是否需要重新加载页面
     */
    public abstract boolean needsReload();

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * 滚动列表到顶部
     */
    public final void scrollToTop() {
        if (refreshListView != null) {
            refreshListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * 更新资讯刷新提示文字
     */
    public void updateLastUpdatedLabel() {
        if (null != refreshListView) {
            refreshListView.setLastUpdatedLabel(DateUtils.formatWithPattern(
                    LoginHelper.getFbConfigLong(this.updateTimeKey),
                    FbApplication.getInstance().getString(R.string.msg_last_update)));
        }
    }

    /**
     * 更新失败回调
     */
    public final void showUpdateFailed() {
        notifyListener(getString(R.string.msg_update_failed));
    }

    /**
     * 下次执行网络请求前判断是否可执行
     * 
     * @return 是否可执行
     */
    public boolean shouldUpdate() {
        long nowTime = System.currentTimeMillis();
        boolean allow = false;
        // A request is allowed when the stored update time is more than ten minutes (600000 ms)
        // away or the list is empty, and the last allowed request was over one second ago. For
        // example, with an empty list, calls at 0 ms and 500 ms give true and then false.
        if ((Math.abs(nowTime - LoginHelper.getFbConfigLong(this.updateTimeKey)) > 600000L
                || newsList == null || newsList.size() == 0)
                && Math.abs(nowTime - lastRequestTime) > 1000L) {
            // Only an allowed call records the time, so refused calls do not extend the one-second
            // window.
            lastRequestTime = nowTime;
            allow = true;
        }

        return allow;
    }

    /**
     * 获取自身tag name
     * 
     * @return tagName
     */
    public final String getTagName() {
        return tagName;
    }

    /**
     * 当前是否处理请求返回的数据
     */
    public boolean isViewActive() {
        return true;
    }

}
