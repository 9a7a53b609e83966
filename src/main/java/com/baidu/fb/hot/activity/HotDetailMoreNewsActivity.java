/*
 * Lists the news related to one concept. startMoreNews passes the concept id and name as extras;
 * onCreate reads them, builds the title, list and loader, then sends a ConceptNewsRequest through
 * addTask. onResponse handles the reply for command 2003010 by converting its related news into
 * newsList and refreshing the adapter, or shows retry, empty or error states. Tapping a row marks
 * it read, opens the article and logs the tap, and onRetry resends the request only when the
 * network is up.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.news.adapter.NewsListAdapter;
import com.baidu.fb.hot.request.ConceptNewsRequest;
import com.baidu.fb.news.NewsDataConverter;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ConceptNewsListInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点更多资讯页面
 * 
 */
public class HotDetailMoreNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private View actionBar;
    private String conceptId;
    private String conceptName;

    private PullToRefreshListView listView;
    private FbLoadingView loadingView;
    private NewsListAdapter newsAdapter;
    private ConceptNewsListInterface newsResponse;

    /**
     * This list is handed to the adapter and is cleared and refilled in place on each successful
     * response, never reassigned.
     */
    private List<NewsListData> newsList = new ArrayList<NewsListData>();
    NetworkChangeObserver.Listener networkListener = new MoreNewsNetworkListener(this);

    public static void startMoreNews(Context eventContext, String conceptId, String conceptName) {
        Intent intent = new Intent(eventContext, HotDetailMoreNewsActivity.class);
        intent.putExtra("conceptId", conceptId);
        intent.putExtra("conceptName", conceptName);
        eventContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent both fields stay null, and the request is sent with a null conceptid.
        if (getIntent() != null) {
            conceptId = getIntent().getStringExtra("conceptId");
            conceptName = getIntent().getStringExtra("conceptName");
        }
        setContentView(R.layout.hot_detail_more_news_activity);
        initViews();
        requestConceptNews();
    }

    private void initViews() {
        initActionBar();
        listView = (PullToRefreshListView) this.findViewById(R.id.hotDetailMoreNewsListView);
        listView.getRefreshableView().setOnItemClickListener(this);
        // Pull-to-refresh and pull-to-load are both off, so the list changes only through
        // requestConceptNews.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.getRefreshableView().setDividerHeight(0);
        addFooter();

        loadingView = (FbLoadingView) this.findViewById(R.id.hotDetailMoreNewsViewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
    }

    private void initActionBar() {
        // The title is the hot_stock_detail_more_news_title format string filled in with
        // conceptName.
        actionBar = this.findViewById(R.id.hotDetailMoreActionBar);
        ((TextView) actionBar.findViewById(R.id.titleText)).setText(String.format(getResources()
                .getString(R.string.hot_stock_detail_more_news_title), conceptName));
        actionBar.findViewById(R.id.backImage).setOnClickListener(new MoreNewsBackListener(this));
    }

    /**
     * 刷新资讯列表
     */
    private void updateAdapter() {
        // The adapter is created once over newsList; later calls only notify it, which relies on
        // newsList being changed in place.
        if (newsAdapter == null) {
            newsAdapter = new NewsListAdapter(this, newsList);
            listView.getRefreshableView().setAdapter(newsAdapter);
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    private void addFooter() {
        View footer = View.inflate(this, R.layout.hot_detail_more_news_footer, null);
        listView.getRefreshableView().addFooterView(footer);
    }

    final void requestConceptNews() {
        // The concept id from the intent is sent as conceptid, and the reply is handled in
        // onResponse under command 2003010.
        ConceptNewsRequest request = new ConceptNewsRequest<>();
        request.putParam("conceptid", conceptId);
        addTask(request);
    }

    @Override
    public void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
        if (response == null) {
            return;
        }
        // newsResponse marks whether a list has been shown. With no earlier data, the loader
        // switches to its retry state. With data, the loader is hidden, the network error toast
        // may appear, and the old list stays visible.
        if (response.hasError()) {
            if (newsResponse != null) {
                // With a list already shown, the failure only shows the network error toast.
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
            }
            if (newsResponse == null) {
                loadingView.showRetry();
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            switch (response.getCommand().getCommandId()) {
                case 2003010:
                    // newsResponse is assigned before the null check, so a null payload discards
                    // earlier data and a later error shows retry again.
                    newsResponse = (ConceptNewsListInterface) ((ContentRequest<?>) response).getData();
                    if (newsResponse != null) {
                        loadingView.setVisibility(View.GONE);
                        // The list is cleared first, so it holds only this reply's items. The
                        // converted items also go to NewsManager.refreshNewsList before they are
                        // added.
                        newsList.clear();
                        List<NewsListData> items;
                        items = NewsDataConverter.convert(newsResponse.relativeNews);
                        NewsManager.refreshNewsList(items);
                        newsList.addAll(items);
                        updateAdapter();
                    } else {
                        // A successful reply with no payload shows the loader's empty state
                        // instead of the list.
                        loadingView.showEmptyMessage(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRetry() {
        // Without a network, the retry state stays and no request is sent.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetry();
        } else {
            requestConceptNews();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size, such as the footer row added in addFooter, are
        // ignored.
        if (position < newsList.size()) {
            newsList.get(position).markRead();
            NewsActivity.openNewsById(this, newsList.get(position).getNid());
            // Notifying the adapter redraws the tapped row after its read mark changes.
            newsAdapter.notifyDataSetChanged();
            
            // The same event id is passed for both logged fields.
            LogUtil.recordUserTapEvent(this,"A_Smart_Hot_D_News","A_Smart_Hot_D_News");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }

}
