/*
 * Shows a tag's news feed in a pull-to-refresh list, with three header views above it (carousel
 * banner, hot topic, recommended news) and pinned top news held by the adapter. initViews attaches
 * the headers, builds the adapter and forces a page-0 request through requestData. loadMore queues
 * page-1 requests. handleResult receives both pages under cmd 2001118 and updates the headers, the
 * adapter and the load-more state. The fields newsList2, topNews and hotTopic keep the last page-0
 * payload, so a rebuilt view or a page that becomes visible again can reuse it without a new
 * request. Taps are mapped from list positions back to top news or ordinary items by subtracting
 * the header count.
 */
package com.baidu.fb.news.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.activity.NewsTopicActivity;
import com.baidu.fb.news.adapter.NewsWithTopListAdapter;
import com.baidu.fb.news.request.CollectActionRequest;
import com.baidu.fb.news.request.NewsListRequest;
import com.baidu.fb.news.request.RelativeTagNewsRequest;
import com.baidu.fb.news.data.NewsData;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.TopNewsStruct;
import com.baidu.fb.news.view.HotTopicHeaderView;
import com.baidu.fb.news.view.ImportantCarouselHeaderView;
import com.baidu.fb.news.view.ImportantHintView;
import com.baidu.fb.news.view.RecommendHeaderView;
import com.baidu.fb.webview.page.WebActivity;

import dalberen.pb.Carousel;
import dalberen.pb.HotTopic;

import java.util.Iterator;
import java.util.List;

/**
 * Only the no-argument constructor leaves tagName unset and showHotTopic at its default of true;
 * the other two set the tag fields directly.
 */
@SuppressLint("ValidFragment")
public class NewsTagImportFragment extends NewsListFragment implements AdapterView.OnItemClickListener {

    private RecommendHeaderView recommendHeader;
    private HotTopicHeaderView hotTopicHeader;
    private ImportantCarouselHeaderView carouselHeader;
    /**
     * Ordinary items from the last successful page-0 response, with topType 1 entries removed. It
     * stays null until then, and its size is used as the request priority.
     */
    private List<NewsListData> newsList2;
    /**
     * Top news from the last page-0 response. onItemClick maps the first rows after the headers to
     * this list before ordinary items.
     */
    private List<TopNewsStruct> topNews;
    private NewsData newsData;
    ImportantHintView hintView;
    NewsWithTopListAdapter newsAdapter;


    HotTopic hotTopic;
    /**
     * When false, the hot-topic header stays hidden even if a response carries a topic.
     */
    private boolean showHotTopic = true;

    public NewsTagImportFragment() {
    }

    @SuppressLint("ValidFragment")
    public NewsTagImportFragment(String tagName) {
        // Delegates with showHot true, so the hot-topic header is allowed.
        this(tagName, true);
    }

    public NewsTagImportFragment(String tagName, boolean showHot) {
        this.tagName = tagName;
        // showTimestamp is later passed to newsAdapter.setShowTag in initViews.
        showTimestamp = false;
        showHotTopic = showHot;
        // The last update time is stored under this key in handleResult and compared against the
        // clock in shouldUpdate. The live fragment uses its own key, so the two keep separate
        // refresh timers.
        updateTimeKey = "newsTagUpdataTime_NewsTagImportFragment";
    }

    /**
     * 更新热点话题
     */
    private void updateHotTopic(HotTopic hotTopic, boolean hasCarousel) {
        // A missing topic or a disabled flag hides the header. Otherwise the topic is bound before
        // the header is made visible.
        if (hotTopic == null || !showHotTopic) {
            hotTopicHeader.setHeadVisible(false);
        } else {
            hotTopicHeader.bindTopic(hotTopic, hasCarousel);
            hotTopicHeader.setHeadVisible(true);
        }
    }

    /**
     * 设置推荐新闻列表
     */
    private void updateRecommendList(List<NewsListData> list) {
        // A null or empty list hides the recommend content instead of showing an empty block.
        if (list == null || list.size() <= 0) {
            recommendHeader.setContentVisible(false);
        } else {
            recommendHeader.setNews(list);
            recommendHeader.setContentVisible(true);
        }
    }

    /**
     * 点击新闻添加到普通的新闻收藏表中
     */
    private void collectNewsItem(String id) {
        // A null or empty id queues nothing.
        if (!TextUtils.isEmpty(id)) {
            // 此处主要还是通过newsid来获取到Newsdata再添加到收藏
            NewsListData data = LoginHelper.loadNewsList(id);
            // When no cached entry is found for the id, a minimal NewsListData carrying only the
            // id and marked read is built, so the collect request still has data to send.
            if (data == null) {
                data = new NewsListData();
                data.setNid(id);
                data.markRead();
            }
            CollectActionRequest<Void> collectRequest = new CollectActionRequest<Void>();
            collectRequest.newsData = data;
            collectRequest.setCollectType(3);
            collectRequest.addParam("collectids", data.getNid());
            addTask(collectRequest);
        }
    }

    /**
     * An empty title hides the hint. Otherwise the text is set before the hint is shown, so it
     * never appears with stale text.
     */
    private void showImportantHint(String title) {
        if (TextUtils.isEmpty(title)) {
            hintView.showHint(false, false);
        } else {
            hintView.setHintText(title);
            hintView.showHint(true, true);
        }
    }

    /**
     * Handles only cmd 2001118. pageNo 0 is a first load or refresh and replaces the list.
     * pageNo 1 is load-more and appends. Both pull indicators are reset first so a spinner
     * never stays stuck.
     */
    @Override
    public final void handleResult(ResponseMessage<?> message) {
        // super.handleResult runs even for a null message; only this class's own handling is
        // skipped on null.
        super.handleResult(message);
        if (message == null) {
            return;
        }
        switch (message.getRequest().getCmd()) {
            case 2001118:
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                if (message.hasError()) {
                    // Error code 1 with items already on screen just turns off load-more and keeps
                    // the list. With nothing shown, the loading view displays the error instead.
                    if (message.getErrorCode() == 1) {
                        if (newsAdapter != null && newsAdapter.getCount() > 0) {
                            loadingView.setDisabled(true);
                            refreshListView.setHasMoreData(false);
                        } else {
                            loadingView.setDisabled(false);
                            loadingView.handleErrorCode(message.getErrorCode());
                        }
                    } else {
                        // Only a failed page-0 refresh reports an update failure. If items are
                        // already shown, a failed request marks load-more as failed rather than
                        // replacing the list with an error view.
                        if (message.getRequest() != null && ((NewsListRequest) message.getRequest()).pageNo == 0) {
                            showUpdateFailed();
                        }
                        if (newsAdapter != null && newsAdapter.getCount() > 0) {
                            loadingView.setDisabled(true);
                            refreshListView.onLoadMoreFailed();
                        } else {
                            loadingView.setDisabled(false);
                            loadingView.handleErrorCode(message.getErrorCode());
                        }
                    }
                } else {
                    NewsListRequest request = ((NewsListRequest) message.getRequest());
                    ContentRequest response = (ContentRequest) message;
                    if (request.pageNo == 1) {
                        List<NewsListData> pageNews = ((NewsData) response.getData()).getNewsList();
                        if (pageNews == null || pageNews.size() == 0) {
                            refreshListView.setHasMoreData(false);
                        } else {
                            // A page shorter than 20 is treated as the last page. For example, 12
                            // items are appended and load-more is switched off, while exactly 20
                            // keeps it on. Both branches append the items.
                            if (pageNews.size() < 20) {
                                newsAdapter.addItems(pageNews, false);
                                refreshListView.setHasMoreData(false);
                            } else {
                                newsAdapter.addItems(pageNews, false);
                                refreshListView.setHasMoreData(true);
                            }
                        }
                    } else if (request.pageNo == 0) {
                        newsData = (NewsData) response.getData();
                        topNews = newsData.getTopNews();
                        hotTopic = newsData.getHotTopic();
                        newsList2 = newsData.getNewsList();

                        // 此处移除顶部类型为1的新闻
                        if (newsList2 != null) {
                            // Removal goes through Iterator.remove because removing from the list
                            // while iterating it any other way would throw
                            // ConcurrentModificationException. The list is filtered in place, so
                            // newsList2 itself loses these entries.
                            for (Iterator<NewsListData> iter = newsList2.iterator(); iter.hasNext(); ) {
                                NewsListData blf = (NewsListData) iter.next();
                                if (blf.getTopType() == 1) {
                                    iter.remove();
                                }
                            }

                        }

                        if (newsData != null) {
                            List<Carousel> list = newsData.getCarousels();
                            // 如果无轮播数据，则要隐藏横幅
                            if (list != null && list.size() > 0) {
                                carouselHeader.setCarousels(list);
                                carouselHeader.setContentVisible(true);
                            } else {
                                // Auto-scroll is stopped before the banner is hidden, so an
                                // invisible banner is not left paging.
                                carouselHeader.stopAutoScroll();
                                carouselHeader.setContentVisible(false);
                            }
                        }
                        // The hasCarousel flag given to the hot-topic header matches whether the
                        // carousel content was just made visible.
                        if (newsData != null && newsData.getCarousels() != null
                                && newsData.getCarousels().size() > 0) {
                            updateHotTopic(hotTopic, true);
                        } else {
                            updateHotTopic(hotTopic, false);
                        }
                        // 推荐新闻列表
                        if (newsData != null && response.type != 1) {
                            // This block is reached only when response.type is not 1. For type 1,
                            // the hint and recommend header keep their previous state.
                            if (newsData.hasRecommend()) {
                                List<NewsListData> list = newsData.getRecommendNews();
                                if (list == null || list.size() <= 0) {
                                    // An empty recommend list still shows the "nothing" hint and
                                    // hides the header. A non-empty list formats its size into the
                                    // hint, for example 3 items gives a hint built with 3.
                                    showImportantHint(getString(R.string.news_recommed_nothing_hint));
                                } else {
                                    showImportantHint(getString(R.string.news_recommed_has_hint, list.size()));
                                }
                                updateRecommendList(list);
                            } else {
                                updateRecommendList((List<NewsListData>) null);
                            }
                        }
                        newsAdapter.setTopNews(topNews);
                        // The adapter receives the filtered newsList2, so a page-0 response never
                        // puts topType 1 items into it.
                        newsAdapter.addItems(newsList2, true);

                        // Only type 2 responses record an update time. It is the first item's
                        // datetime, or the current time when the list is empty, and shouldUpdate
                        // later compares it with System.currentTimeMillis.
                        if (response.type == 2) {
                            long requestTime = DateUtils.getTimeMillis();
                            if (newsList2 != null && newsList2.size() > 0) {
                                requestTime = newsList2.get(0).getDatetime();
                            }
                            LoginHelper.putLongPref(updateTimeKey, requestTime);
                            updateLastUpdatedLabel();
                            notifyListener(DateUtils.formatWithPattern(requestTime,
                                    getString(R.string.msg_update_seccess)));
                        }
                        // The adapter count decides the footer state. A count of 20 or more
                        // enables load-more. A count of 0 shows the empty message. Anything from 1
                        // to 19 (for example 7) switches load-more off and hides the loading view.
                        if (newsAdapter.getCount() > 0
                                && newsAdapter.getCount() >= 20) {
                            refreshListView.setHasMoreData(true);
                            loadingView.setDisabled(true);
                        } else if (newsAdapter.getCount() == 0) {
                            loadingView.showEmptyMessage(null);
                        } else {
                            refreshListView.setHasMoreData(false);
                            loadingView.setDisabled(true);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    public final void requestData(boolean showLoadingView) {
        // shouldUpdate is always evaluated first and stamps lastRequestTime when it returns true.
        // A caller passing true still forces the request when the throttle says no.
        if (shouldUpdate() || showLoadingView) {
            RelativeTagNewsRequest<Void> newsListRequest = new RelativeTagNewsRequest<>(lastId);
            newsListRequest.pageNo = 0;
            newsListRequest.loadMore = showLoadingView;
            // The priority is the current item count, or 0 before the first load.
            newsListRequest.setPriority(newsList2 == null ? 0 : newsList2.size());
            addTask(newsListRequest);
            if (listView != null) {
                // The list jumps to the top so the refreshed content is seen from its start.
                listView.setSelection(0);
            }
        }
    }

    /**
     * Reset to "0" before each full refresh in initViews and onVisibleRefresh, and sent as the id
     * of the page-0 request.
     */
    String lastId = "0";


    @Override
    public final void initViews() {
        // When the fragment's view is rebuilt with data from an earlier load, the loading view is
        // hidden at once.
        if (newsList2 != null && newsList2.size() > 0) {
            loadingView.setDisabled(true);
        }
        hintView = (ImportantHintView) rootView.findViewById(R.id.hintView);
        // 轮播header
        if (carouselHeader == null) {
            carouselHeader = new ImportantCarouselHeaderView(getActivity());
            carouselHeader.setOnViewPagerItemClickListener(new NewsTagImportCarouselListener(NewsTagImportFragment.this));
        }
        if (listView != null) {
            listView.addHeaderView(carouselHeader);
        }

        // 话题header
        if (hotTopicHeader == null) {
            hotTopicHeader = new HotTopicHeaderView(getActivity());
            hotTopicHeader.setOnHotTopicHeadClickListener(new NewsTagImportTopicListener(NewsTagImportFragment.this));
        }
        if (listView != null) {
            listView.addHeaderView(hotTopicHeader);
        }
        // 推荐新闻header
        if (recommendHeader == null) {
            recommendHeader = new RecommendHeaderView(getActivity());
            recommendHeader.setOnRecommendNewsItemClickListener(new NewsTagImportItemListener(NewsTagImportFragment.this));
            recommendHeader.setOnRecommendRefreshListener(new NewsTagImportScrollTopListener(NewsTagImportFragment.this));
        }
        if (listView != null) {
            listView.addHeaderView(recommendHeader);
        }
        // The adapter is built from the cached newsList2 and topNews, so previously loaded items
        // reappear before the forced request returns.
        newsAdapter = new NewsWithTopListAdapter(getActivity(),
                newsList2, topNews);
        newsAdapter.setShowTag(showTimestamp);
        updateLastUpdatedLabel();
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);
        refreshListView
                .setOnRefreshListener(new NewsTagImportRefreshListener(NewsTagImportFragment.this));
        refreshListView.setOnScrollListener(new NewsTagImportScrollListener(this));
        // lastId is reset before requestData(true), so the first request always starts from "0".
        lastId = "0";
        requestData(true);

    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // 当页面对于用户可见时，开启轮播图片的自动滚动
        if (carouselHeader != null) {
            // Stopping first ends any auto-scroll already running before a new one is started.
            carouselHeader.stopAutoScroll();
            carouselHeader.startAutoScroll();
        }
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        // 当页面对于用户不可见是，关闭轮播图片的自动滚动
        if (carouselHeader != null) {
            carouselHeader.stopAutoScroll();
        }
    }

    @Override
    public final void onConceptChanged() {
        super.onConceptChanged();
    }

    @Override
    protected final void onVisibleRefresh() {
        // This calls super.reportPageStart rather than this class's override, so carousel
        // auto-scroll is not started from here.
        super.reportPageStart();
        // With no cached items, a non-forced request is sent, which shouldUpdate can still refuse.
        // With items, the list is only redrawn.
        if (newsList2 == null || newsList2.size() == 0) {
            lastId = "0";
            requestData(false);
        } else {
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final String[] getLogParams() {
        return new String[]{"A_News_Breaking_item", "A_News_Breaking_item"};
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
        // A page-1 request is queued. handleResult appends its results and treats a page under 20
        // items as the end.
        RelativeTagNewsRequest<Void> request = new RelativeTagNewsRequest<Void>("0");
        request.pageNo = 1;
        request.addParam("type", "lt");
        int size = (newsAdapter.getItems() == null) ? 0 : newsAdapter
                .getItems().size();
        request.setPriority(size);
        // createtime is the datetime of the last adapter item, or the current time when the
        // adapter is empty, and serves as the cursor for the next page.
        if (size > 0) {
            request.putParam("createtime", newsAdapter
                    .getItems().get(newsAdapter.getItems().size() - 1).getDatetime());
        } else {
            request.putParam("createtime", DateUtils.getTimeMillis());
        }
        addTask(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the list position into an adapter row, and a negative
        // value means a header was tapped. For example, with 3 headers and 2 top news, position 5
        // gives 2, which is ordinary item 0.
        int headViewCount = position - listView.getHeaderViewsCount();
        if (headViewCount >= 0) {
            int headTopNewSize = (topNews == null) ? 0 : topNews.size();
            int commentSize = (newsAdapter.getItems() == null) ? 0 : newsAdapter
                    .getItems().size();
            // Top news come first among the rows, so indexes below the top news count select from
            // topNews.
            if (headViewCount < headTopNewSize) {
                TopNewsStruct struct = topNews.get(headViewCount);
                // 把已读状态改变，并刷新显示
                struct.markRead();
                newsAdapter.notifyDataSetChanged();
                switch (struct.getType()) {
                    case 0:
                        // 紧急新闻点击直接进入到news详情中
                        LogUtil.recordUserTapEvent(getActivity(),
                                "A_News_Breaking_item", "A_News_Breaking_item");
                        NewsActivity.openNewsById(getActivity(), struct
                                .getNews().getNid());
                        break;
                    case 1:
                        // 紧急新闻话题点击直接进入到话题的列表中
                        NewsTopicActivity.start(getActivity(), struct
                                .getTopic().getTopicId());
                        // 添加对TopicEntity到收藏表中
                        collectNewsItem(struct
                                .getTopic().getTopicId());
                        break;
                    case 2:
                        // 紧急新闻h5直接进入到Web页面中
                        WebActivity.launchPageWithTitle(getActivity(), WebActivity.From.NEWS, struct.getHtml().getUrl(),
                                struct.getHtml().getTitle());

                        collectNewsItem(struct.getHtml()
                                .getUrl());
                        break;
                }

            } else if ((headViewCount >= headTopNewSize)
                    && (headViewCount < (commentSize + headTopNewSize))) {
                // Removing the top news count gives the index into the adapter's ordinary items.
                // Rows past both lists are ignored.
                int index = headViewCount - headTopNewSize;
                LogUtil.recordUserTapEvent(getActivity(), "A_News_Breaking_item",
                        "A_News_Breaking_item");
                NewsListData data = newsAdapter.getItems().get(index);
                data.markRead();
                newsAdapter.notifyDataSetChanged();
                NewsActivity.openNews(getActivity(), data);
            }
        }
    }

    /**
     * 是否需要更新数据
     */
    @Override
    public final boolean shouldUpdate() {
        // 距上次更新时间 - 10分钟
        // 正在请求中 - 1S
        long currentTime = System.currentTimeMillis();
        // The method returns true when more than 600000 ms (10 minutes) have passed since the
        // stored update time or the adapter is empty, and more than 1000 ms have passed since the
        // last request. For example, an update 5 minutes ago with items shown gives false, while
        // an empty adapter with the last request 2 s ago gives true and stamps lastRequestTime.
        if ((Math.abs(currentTime - LoginHelper.getFbConfigLong(updateTimeKey)) > 600000L
                || newsAdapter.getItems() == null || newsAdapter.getItems()
                .size() == 0)
                && (Math.abs(currentTime - lastRequestTime) > 1000L)) {
            lastRequestTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
