/*
 * Shows news search results for a query in a paged list, fed by asynchronous requests. onCreate
 * reads query and extraString from the arguments and builds the backing list and adapter,
 * onCreateView wires the views and listeners, and onActivityCreated sends the first request with 0
 * as its third argument. Responses arrive in handleResult, which appends items to newsList,
 * updates the load-more state and hides the loading view. NewsRefreshListener and onRetry issue
 * the same request type, and the package-private query, extraString and newsList fields are shared
 * with those listeners.
 */
package com.baidu.fb.search.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.News;
import dalberen.pb.NewsList;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchResultFragment extends BaseFragment {
    private TextView titleView;

    private ImageView backView;

    private FbLoadingView loadingView;

    private View emptyView;

    private PullToRefreshListView pullListView;

    private ListView listView;

    /**
     * Defaults to empty, but onCreate overwrites it with null when the arguments lack the key,
     * because Bundle.getString returns null for a missing key.
     */
    String query = "";

    /**
     * SearchResultActivity puts this key only when an extra string was supplied, so it can end up
     * null here.
     */
    String extraString = "";

    private NewsAdapter newsAdapter;

    /**
     * Backing store for the adapter. Responses are appended to it, so it holds every page loaded
     * so far, in arrival order.
     */
    List<News> newsList;

    @Override
    public final void handleResult(ResponseMessage<?> message) {

        if (null == message) {
            return;
        }

        switch (message.getCmd()) {
            // 新闻搜索的返回
            case 2001513: {

                // Completing the pull state and attaching the empty view happen before any checks,
                // so they also take effect for error and empty responses.
                pullListView.onRefreshComplete();
                listView.setEmptyView(emptyView);

                ContentRequest response = (ContentRequest)message;

                if (null == response) {
                    break;
                }

                // 对错误信息的处理
                if (response.isError()) {
                    // A failed later page keeps the items already shown and only marks loading
                    // more as failed. A failed first load switches the loading view to its retry
                    // state instead.
                    if ((null != newsAdapter) && (newsAdapter.getCount() > 0)) {
                        pullListView.onLoadMoreFailed();
                    } else {
                        loadingView.showRetry();
                    }
                    break;
                }

                NewsList resList = (NewsList)response.getData();

                // A server message of "no data found" shows the no-results text in the loading
                // view and leaves the list untouched.
                if ((null != resList) && "no data found".equals(resList.errorMsg)) {
                    loadingView.showEmptyMessage(getResources().getString(R.string.no_news_search));
                    break;
                }

                // 只处理错误码为默认值或 1 的结果
                if ((null == resList) || (resList.errorNo != NewsList.DEFAULT_ERRORNO && 1 != resList.errorNo)) {
                    break;
                }

                if (null != resList.newsList) {
                    this.newsList.addAll(resList.newsList);
                }

                // 设置新闻列表数据上拉加载框
                if (1 == resList.errorNo || resList.total < 20) {
                    pullListView.setHasMoreData(false);
                } else {
                    pullListView.setHasMoreData(true);
                }

                this.newsAdapter.notifyDataSetChanged();
                // The loading view is hidden only after a successful page, so it keeps covering
                // the list while it is in its retry or empty-message state.
                this.loadingView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Returns null; the layout for this fragment is built in onCreateView instead.
        return null;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onRetry() {

        super.onRetry();

        // Without a network, the retry prompt is shown again with animation and no request is
        // sent. Otherwise the search restarts with 0, as on first load.
        if (!NetUtil.isNetOk()) {
            this.loadingView.showRetryWithAnimation();
        } else {
            this.addTask(new NewsSearchRequest(this.query, this.extraString, 0));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so pullListView, listView and loadingView are already set by
        // the time this request's response is handled.
        this.addTask(new NewsSearchRequest(this.query, this.extraString, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        if (null != bundle) {
            this.query = bundle.getString("query");
            this.extraString = bundle.getString("extraString");
        }

        // Created here, before onCreateView binds the adapter to the list view, so getCount can
        // read the list from the first layout pass.
        this.newsList = new ArrayList<News>();
        this.newsAdapter = new NewsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_search_result, container, false);
        titleView = (TextView)rootView.findViewById(R.id.titleText);
        backView = (ImageView)rootView.findViewById(R.id.backImage);
        titleView.setText(query);
        backView.setOnClickListener(new NewsBackClickListener(this));
        pullListView = (PullToRefreshListView)rootView.findViewById(R.id.listView);
        loadingView = (FbLoadingView)rootView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        listView = pullListView.getRefreshableView();
        ((ListView)pullListView.getRefreshableView()).setDividerHeight(0);
        emptyView = rootView.findViewById(R.id.emptyView);
        // Pull-down refresh is off and scroll-to-end loading is on, so only
        // NewsRefreshListener.onLoadMore does any work.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        pullListView.setOnRefreshListener(new NewsRefreshListener(this));

        return rootView;
    }

    /**
     * 新闻结果列表的内部类
     */
    final class NewsAdapter extends BaseAdapter {

        private NewsSearchResultFragment fragment;

        NewsAdapter() {
            this.fragment = NewsSearchResultFragment.this;
        }

        @Override
        public final int getCount() {
            return this.fragment.newsList.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.fragment.newsList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            NewsItemHolder holder;

            // Each row is inflated once and its two text views are cached in a NewsItemHolder on
            // the view's tag. Recycled rows reuse that holder.
            if (null == convertView) {
                holder = new NewsItemHolder();
                convertView = View.inflate(this.fragment.getActivity(), R.layout.list_item_news_search_result, null);
                holder.titleView = (TextView)convertView.findViewById(R.id.newsTitle);
                holder.timeView = (TextView)convertView.findViewById(R.id.timeText);
                convertView.setTag(holder);
            } else {
                holder = (NewsItemHolder)convertView.getTag();
            }

            News newsData = this.fragment.newsList.get(position);
            // The title goes through LoginHelper.buildNewsHeader with null as its second argument
            // and the screen density, and only the plain text of the result is kept.
            String titleText =
                LoginHelper.buildNewsHeader(this.fragment.getActivity(), null, newsData.title,
                    FbApplication.getDensity()).toString();
            // Times are shown as month-day followed by 24-hour hour:minute.
            String timeText = TextFormatUtil.formatTime(newsData.datetime, "MM-dd HH:mm");

            holder.titleView.setText(titleText);
            holder.timeView.setText(timeText);

            return convertView;
        }
    }

    /**
     * ListView的ViewHolder内部类
     */
    static final class NewsItemHolder {

        TextView titleView;

        TextView timeView;
    }
}
