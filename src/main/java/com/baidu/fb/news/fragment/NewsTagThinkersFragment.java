/*
 * Shows a news list page of thinker articles, loaded in pages through BaijiahaoHomeRequest.
 * initViews binds thinkersAdapter to thinkersList, installs the click and refresh listeners and
 * forces the first request. requestData sends pageNo 0 to refresh from the top, while loadMore
 * sends pageNo 1 with a createtime taken from the last item. handleResult merges each response
 * into the adapter and sets the more-data and loading states from the result. shouldUpdate
 * throttles unforced requests through lastRequestTime and the time stored under updateTimeKey.
 * createView must run before initViews, which uses listView and loadingView.
 */
package com.baidu.fb.news.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.news.adapter.NewsThinkersAdapter;
import com.baidu.fb.news.request.BaijiahaoHomeRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.widget.FbLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 大咖
 */
public class NewsTagThinkersFragment extends NewsListFragment {
    /**
     * Created in initViews; the success branch of handleResult uses it without a null check, so
     * results must arrive after initViews.
     */
    NewsThinkersAdapter thinkersAdapter;
    /**
     * Backing list handed to thinkersAdapter. The item click, loadMore and shouldUpdate read its size,
     * so it must stay the same instance the adapter holds.
     */
    List<NewsThinkersListData> thinkersList = new ArrayList<NewsThinkersListData>();

    /**
     * Sets neither tagName nor updateTimeKey, although shouldUpdate and handleResult both read
     * updateTimeKey.
     */
    public NewsTagThinkersFragment() {

    }

    /**
     * updateTimeKey is the preference key that handleResult writes through putLongPref and
     * shouldUpdate reads through getFbConfigLong.
     */
    public NewsTagThinkersFragment(String tagName) {
        this.tagName = tagName;
        this.updateTimeKey = "newsTagUpdataTime_NewsTagThinkersFragment";
    }

    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {

        // Inflated without a parent view, which is what the lint suppression on this method
        // covers.
        rootView = (ViewGroup) inflater.inflate(R.layout.news_fragment_thinkers, null, false);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.setOnClickRetryAnimationListener(this);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listViewTab);

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Turns on scroll loading for the list; the pull-up callback installed in initViews calls
        // loadMore.
        refreshListView.setScrollLoadEnabled(true);

        // The loading indicator stays until initViews or handleResult disables or replaces it.
        loadingView.showLoading();

        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        // Both refresh indicators are ended for every result, whichever request it answers.
        super.handleResult(msg);
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (msg != null) {
            if (msg.hasError()) { // 请求失败
                // For error code 1, the loading view is hidden and no more pages are offered when
                // items are already shown; when the list is empty, the loading view shows the
                // error instead.
                if (msg.getErrorCode() == 1) {
                    if (thinkersAdapter != null && thinkersAdapter.getCount() > 0) {
                        loadingView.setDisabled(true);
                        refreshListView.setHasMoreData(false);
                    } else {
                        loadingView.setDisabled(false);
                        loadingView.handleErrorCode(msg.getErrorCode());
                    }
                } else {

                    // 更新请求出错时提示
                    if (msg.getRequest() != null && ((BaijiahaoHomeRequest) msg.getRequest()).pageNo == 0) {
                        // Only a failed refresh (pageNo 0) shows the update-failed notice; a
                        // failed page load does not. The request must be a BaijiahaoHomeRequest
                        // for this cast.
                        showUpdateFailed();
                    }

                    // With items on screen, a failure only marks the load-more footer as failed;
                    // with none, the loading view shows the error code.
                    if (thinkersAdapter != null && thinkersAdapter.getCount() > 0) {
                        loadingView.setDisabled(true);
                        refreshListView.onLoadMoreFailed();
                    } else {
                        loadingView.setDisabled(false);
                        loadingView.handleErrorCode(msg.getErrorCode());
                    }

                }
            } else { // 请求成功

                // A successful message must be a ContentRequest whose request is a
                // BaijiahaoHomeRequest, or these casts throw ClassCastException.
                ContentRequest<?> dataRequest = (ContentRequest<?>) msg;
                BaijiahaoHomeRequest request = (BaijiahaoHomeRequest) dataRequest.getRequest();

                // pageNo 1 answers loadMore, and its items are passed to appendData with false,
                // whereas a refresh passes true.
                if (request.pageNo == 1) {
                    if (dataRequest.getData() != null && ((List<NewsThinkersListData>) dataRequest.getData()).size() != 0) {
                        // A page of fewer than 20 items is taken as the last. For example, 12
                        // items turns load-more off, while exactly 20 keeps it on; an empty or
                        // null page also turns it off.
                        if (((List<NewsThinkersListData>) dataRequest.getData()).size() < 20) {
                            thinkersAdapter.appendData((List<NewsThinkersListData>) dataRequest.getData(), false);
                            refreshListView.setHasMoreData(false);
                        } else {
                            thinkersAdapter.appendData((List<NewsThinkersListData>) dataRequest.getData(), false);
                            refreshListView.setHasMoreData(true);
                        }
                    } else {

                        refreshListView.setHasMoreData(false);
                    }

                } else if (request.pageNo == 0) {
                    thinkersAdapter.appendData((List<NewsThinkersListData>) dataRequest.getData(), true);
                    // Only a response of type 2 saves a refresh time. That time is the first
                    // item's timestamp, or the current time for an empty result, and it is stored
                    // under updateTimeKey, shown on the label and sent to the listener formatted
                    // with msg_update_seccess.
                    if (dataRequest.type == 2) {
                        long timeMillis = DateUtils.getTimeMillis();
                        if (dataRequest.getData() != null && ((List<NewsThinkersListData>) dataRequest.getData()).size() > 0) {
                            timeMillis = ((NewsThinkersListData) ((List<NewsThinkersListData>) dataRequest.getData()).get(0)).getTimestamp();
                        }

                        LoginHelper.putLongPref(updateTimeKey, timeMillis);
                        updateLastUpdatedLabel();// 更新下拉刷新的时间
                        notifyListener(DateUtils.formatWithPattern(timeMillis, getString(R.string.msg_update_seccess)));
                    }

                    // Decided from the adapter's total count after the merge: 20 or more keeps
                    // paging on, 0 shows the empty message, and 1 to 19 turns paging off. For
                    // example, 7 items hides the loading view and stops load-more.
                    if (thinkersAdapter.getCount() > 0 && thinkersAdapter.getCount() >= 20) {
                        refreshListView.setHasMoreData(true);
                        loadingView.setDisabled(true);
                    } else if (thinkersAdapter.getCount() == 0) {
                        loadingView.showEmptyMessage(null);
                    } else {
                        refreshListView.setHasMoreData(false);
                        loadingView.setDisabled(true);
                    }
                }
                // Redraws after every success, including an empty page.
                thinkersAdapter.notifyDataSetChanged();
            }
        } else {
            // A null message is reported to the listener as a failed update, and the list is left
            // untouched.
            notifyListener(getString(R.string.msg_update_failed));
        }
    }

    @Override
    public final void requestData(boolean update) {
        // shouldUpdate is evaluated before the update flag, so even a forced call stamps
        // lastRequestTime whenever shouldUpdate returns true.
        if (shouldUpdate() || update) {
            BaijiahaoHomeRequest request = new BaijiahaoHomeRequest();
            // pageNo 0 marks a refresh from the top; handleResult branches on this value.
            request.pageNo = 0;
            request.putParam("bids", "");
            // The priority is the current item count, which is 0 for an empty list.
            request.setPriority(thinkersList == null ? 0 : thinkersList.size());
            // The loadMore flag simply mirrors update, so forced refreshes carry true and
            // throttled ones carry false.
            request.loadMore = update;
            addTask(request);
            // Jumps the list back to its first row as soon as the request is queued, before any
            // result arrives.
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }

    @Override
    public final void initViews() {
        // 本地有缓存
        if (thinkersList != null && thinkersList.size() != 0) {
            loadingView.setDisabled(true);
        }

        // A new adapter is built on every initViews call, always over the same thinkersList
        // instance.
        thinkersAdapter = new NewsThinkersAdapter(getActivity(), thinkersList);
        updateLastUpdatedLabel();// 更新下拉刷新的时间
        listView.setAdapter(thinkersAdapter);
        listView.setOnItemClickListener(new NewsTagThinkersItemClickListener(this));
        refreshListView.setOnRefreshListener(new NewsTagThinkersRefreshListener(this));

        // Always forces a request, even when items are already shown.
        requestData(true);
    }

    @Override
    public final void onConceptChanged() {
        super.onConceptChanged();
    }

    @Override
    protected final void onVisibleRefresh() {
        // Calls reportPageStart, not the super onVisibleRefresh. Existing items are only
        // redrawn; an empty list triggers a throttled request.
        super.reportPageStart();
        if (thinkersList != null && thinkersList.size() != 0) {
            if (thinkersAdapter != null) {
                thinkersAdapter.notifyDataSetChanged();
            }

        } else {
            requestData(false);
        }
    }

    @Override
    public final boolean isViewActive() {
        return false;
    }

    @Override
    public final boolean needsReload() {
        return false;
    }

    @Override
    public final void loadMore() {
        // Builds a pageNo 1 request keyed by createtime. It uses the last item's getUpdateTime,
        // which is unboxed and so must not be null, or the current time when the list is empty.
        BaijiahaoHomeRequest request = new BaijiahaoHomeRequest();
        request.pageNo = 1;
        request.putParam("bids", "");
        request.setPriority(thinkersList.size());
        if (thinkersList.size() > 0) {
            request.putParam("createtime", thinkersList.get(thinkersList.size() - 1).getUpdateTime().longValue());
        } else {
            request.putParam("createtime", DateUtils.getTimeMillis());
        }
        addTask(request);

    }

    @Override
    public final boolean shouldUpdate() {
        long curTime = System.currentTimeMillis();
        // Returns true when either the stored refresh time is more than 600000 ms (10 minutes) old
        // or the list is empty, and the last request was over 1000 ms ago. For example, a time
        // saved 11 minutes ago with the last request 5 s ago gives true, while any call within 1 s
        // of the last allowed one gives false.
        if ((Math.abs(curTime - LoginHelper.getFbConfigLong(updateTimeKey)) > 600000L || thinkersList == null || thinkersList.size() == 0)
                && Math.abs(curTime - lastRequestTime) > 1000L) {
            // Only a true result stamps lastRequestTime, so the 1 s throttle counts from the last
            // allowed request.
            lastRequestTime = curTime;
            return true;
        }
        return false;
    }

    /**
     * 点击日志参数
     */
    @Override
    public final String[] getLogParams() {
        // Two equal entries, since the item click listener reads both index 0 and index 1.
        return new String[] { "A_News_bjh_bjhnewsclick", "A_News_bjh_bjhnewsclick" };
    }
}
