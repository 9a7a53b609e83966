/*
 * Lets the user edit news subscriptions through two lists: a drag-sortable list of subscribed
 * tags, and a list of recommended tags fetched from the server. subscribedList is the same list
 * object as NewsSubscribeManager.subscribedList and backs the subscribed adapter.
 * filteredRecommendations backs the recommend adapter and holds the recommendations minus any
 * whose name is already subscribed. Checking a row calls one of the onCheck methods, which pin or
 * unpin through NewsSubscribeManager, move the tag between lists and resize both lists. On back
 * press, syncSubscribes saves the result, to the server when logged in and locally otherwise, then
 * clears the manager's change map.
 */
package com.baidu.fb.news.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.draglistview.DragSortListView;
import com.baidu.fb.common.widget.draglistview.SubscribeDragsortListView;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.adapter.RecommendAdapter;
import com.baidu.fb.news.adapter.SubscribedAdapter;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.request.SyncSubTagRequest;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.SubTagRequest;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.BdActionBar;

import java.util.ArrayList;
import java.util.List;

public class NewsSubscribeActivity extends BaseFragmentActivity implements ViewHolder,
        DragSortListView.DragMoveListener, RecommendAdapter.RecommendListener,
        SubscribedAdapter.SubscribedListener, FbLoadingView.OnRetryListener {
    private BdActionBar actionBar;

    /**
     * 自定义的加载View
     */
    private com.baidu.fb.widget.FbLoadingView loadingView;

    private ScrollView scrollView;

    private View searchBar; // 搜索栏

    private SubscribeDragsortListView subscribedListView;

    private ListView recommendListView;

    private TextView noSuggestionView;

    private SubscribedAdapter subscribedAdapter; // 正在订阅 adapter

    private RecommendAdapter recommendAdapter; // 热门推荐adapter

    /**
     * Both lists are sized as row count times this value, which onCreate derives from 59 dp.
     */
    private int itemHeight; // 列表单项高度（像素）

    /**
     * Set to the current time in onCreate. handleResult ignores recommendation replies whose key
     * differs.
     */
    private String requestKey = ""; // 获取关注的推荐数据时的unique id

    private List<NewsSubscribeData> subscribedList; // 已经订阅

    /**
     * Full recommendation set from the last accepted reply. onCheck searches it to return
     * unsubscribed tags to the filtered list.
     */
    private List<SuggestionItem> recommendations = new ArrayList<SuggestionItem>();

    private List<SuggestionItem> filteredRecommendations = new ArrayList<SuggestionItem>();

    /**
     * Offset added in onItemMoved to turn drag positions into adapter positions.
     */
    private int fixedCount = NewsSubscribeManager.countLeadingFixed(); // 固定加权按钮个数

    /**
     * Set once a drag actually moves a row. Only then does syncSubscribes rewrite modify times on
     * the logged-out path.
     */
    private boolean reordered = false;

    /**
     * Set to this in onCreate and used by openNewsTag.
     */
    Context context;

    /**
     * Start the activity.
     * 
     * @param context The context to start activity.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, NewsSubscribeActivity.class);
        Bundle mBundle = new Bundle();
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    final void openNewsTag(String tagId, String tagName) {
        NewsTagActivity.start(context, tagId, tagName);
    }

    private static void saveSubscribes(final List<NewsSubscribeData> subscribes) {
        NewsManager newsManager = NewsManager.getInstance();
        // Each submission gets a fresh unique id from FbUniqueId.
        newsManager.submitUnsubscribedTags(subscribes, FbUniqueId.generate());
    }

    final void openSearch() {
        SearchActivity.startSearch((Context) this, SuggestionType.NEWS_ORDER);
    }

    /**
     * 修改推荐列表，过滤掉已经订阅了的。
     */
    private void filterRecommendations() {
        // Matching is by display name alone: a recommendation whose text equals any subscribed tag
        // name is left out. This method only resizes the list, so callers run updateEmptyView
        // afterwards.
        filteredRecommendations.clear();
        for (SuggestionItem suggestion : recommendations) {
            boolean unique = true;
            for (NewsSubscribeData subscribedItem : subscribedList) {

                if (suggestion.getText1().equals(subscribedItem.getTagName())) {
                    unique = false;
                    break;
                }
            }
            if (unique) {
                filteredRecommendations.add(suggestion);
            }
        }
        resizeRecommendList();
    }

    private void resizeRecommendList() {
        ViewGroup.LayoutParams params = recommendListView.getLayoutParams();
        // Example: 4 rows at an itemHeight of 177 px give 708 px. An empty list gives 0, and
        // updateEmptyView then shows the no-suggestion text instead.
        params.height = (filteredRecommendations != null ? filteredRecommendations.size() : 1) * itemHeight;
        recommendListView.setLayoutParams(params);
    }

    private void resizeSubscribedList() {
        // The subscribed list height covers every entry, headers included. It is set on each
        // resume and each tick, as rows come and go.
        int height = subscribedList.size() * itemHeight;
        ViewGroup.LayoutParams params = subscribedListView.getLayoutParams();
        params.height = height;
        subscribedListView.setLayoutParams(params);
    }

    /**
     * 根据推荐列表数据更新空白框的文字显示，当推荐列表项目为零时，显示空白文字，否则隐藏。
     */
    private void updateEmptyView() {
        if (filteredRecommendations.size() == 0) {
            recommendListView.setVisibility(View.INVISIBLE);
            noSuggestionView.setVisibility(View.VISIBLE);
        } else {
            recommendListView.setVisibility(View.VISIBLE);
            noSuggestionView.setVisibility(View.INVISIBLE);
        }
    }

    private void requestRecommendations() {
        SubTagRequest request = new SubTagRequest(requestKey);
        addTask(request);
    }

    /**
     * 保存订阅变更，已登录时同步到服务器
     */
    final void syncSubscribes() {
        // groupSubscribesByType returns the subscribes at index 0 and the unsubscribes at index 1.
        List<List<NewsSubscribeData>> groups = NewsSubscribeManager.groupSubscribesByType();
        List<NewsSubscribeData> subscribes = groups.get(0);
        List<NewsSubscribeData> unsubscribes = groups.get(1);

        LoginSession session = LoginSession.getInstance();
        boolean isLogin = session.isLoggedIn();

        // When logged in, the full name list goes to the server with sync_type 1, and unsubscribes
        // are still submitted locally.
        if (isLogin) {
            SyncSubTagRequest req = new SyncSubTagRequest();
            req.putBodyParam("tag_names", NewsSubscribeManager.buildSubscribeNames());
            req.putParam("sync_type", "1");
            addTask(req);
            saveSubscribes(unsubscribes);
        } else {
            if (reordered) { // 重排序，保存该顺序
                // Timestamps fall by 1 ms per row, so sorting newest first (SubscribeListTask)
                // rebuilds the dragged order. Only type 2 rows get a timestamp, and pinned type 3
                // rows keep theirs.
                long time = System.currentTimeMillis();
                // Example: three type 2 rows, with time starting at T, get T, T-1 and T-2 in list
                // order.
                for (NewsSubscribeData item : subscribedList) {
                    if (item.getTagFlag() == 2) {
                        item.setModifyTime(time);
                        LoginHelper.saveSubscribe(item);
                        time--;
                    }
                }
            }
            NewsManager newsManager = NewsManager.getInstance();
            newsManager.submitSubscribedTags(subscribes, FbUniqueId.generate());
            saveSubscribes(unsubscribes);
        }

        // Runs on both paths, after the changes have been handed off.
        NewsSubscribeManager.clearSubscribeMap();
    }

    @Override
    public final void onItemMoved(int from, int to) {
        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_News_Sub_drag", "A_News_Sub_drag");
        // The drag event is logged even when the row is dropped where it started.
        if (from == to) {
            return;
        }

        try {
            // Example: with fixedCount 2, dragging from 0 to 3 moves adapter row 2 to position 5.
            int indexFrom = from + fixedCount;
            int indexTo = to + fixedCount;
            NewsSubscribeData itemFrom = subscribedAdapter.getItem(indexFrom);
            NewsSubscribeData itemTo = subscribedAdapter.getItem(indexTo);
            // The move is dropped if either end is a type 3 row, so those rows keep their place.
            if (itemTo.getTagFlag() != 3 && itemFrom.getTagFlag() != 3) { // 不能移动新闻分类置顶按钮
                reordered = true;
                subscribedAdapter.remove(itemFrom);
                subscribedAdapter.insert(itemFrom, indexTo);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    @Override
    public final void handleResult(final ResponseMessage<?> responseMessage) {
        super.handleResult(responseMessage);
        // A null reply hides the loading view and leaves both lists unchanged.
        if (responseMessage == null) {
            loadingView.setVisibility(View.GONE);
            loadingView.showEmptyMessage("");
            return;
        }

        switch (responseMessage.getCmd()) {
            case 2001514:
                loadingView.setVisibility(View.GONE);
                // An error is reported through the loading view, but the reply still goes on to
                // the key check below.
                if (responseMessage.hasError()) {
                    loadingView.handleErrorCodeAndRelogin(responseMessage.getErrorCode(), true);
                }
                KeyedRequest<?> messageRequest = (KeyedRequest<?>) responseMessage;
                String uid = messageRequest.getKey();
                // Replies started with another key are ignored, and the list and search bar stay
                // hidden until a matching reply arrives.
                if (requestKey.equals(uid)) {
                    SearchResult2 searchesResultSet = (SearchResult2) messageRequest.getData();
                    // If suggestions are missing, the previous recommendations are kept rather
                    // than cleared.
                    if (searchesResultSet != null && searchesResultSet.suggestions != null) {
                        recommendations.clear();
                        recommendations.addAll(searchesResultSet.suggestions);
                    }

                    // searchesResultSet is read here only when it is present.
                    if (searchesResultSet != null && searchesResultSet.errorCode != 0) {
                        LogUtils.error("get news recommend failed: errorCode: " + searchesResultSet.errorCode
                                + " errorMessage: " + searchesResultSet.errorMessage);
                    }
                    filterRecommendations();
                    updateEmptyView();
                    scrollView.setVisibility(View.VISIBLE);
                    this.searchBar.setVisibility(View.VISIBLE);
                    recommendAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCheck(NewsSubscribeData data) {
        // Unsubscribes the tag, then tries to return it to the recommendations: first by matching
        // tag id against uid, then by matching name.
        NewsSubscribeManager.unpinSubscribe(data);
        SuggestionItem item = null;
        for (SuggestionItem recommend : recommendations) {
            if (!TextUtils.isEmpty(data.getTagId()) && data.getTagId().equals(recommend.getUid())) {
                item = recommend;
                break;
            }
        }

        // 根据String恢复对象。
        if (item == null) {
            for (SuggestionItem rd : recommendations) {
                if (data.getTagName().equals(rd.getText1())) {
                    item = rd;
                    break;
                }
            }
        }

        if (item != null) {
            if (filteredRecommendations.size() > 0) {
                SuggestionItem first = filteredRecommendations.get(0);
                // The item goes to the front of the filtered list, unless the first entry's text
                // is 风险警示. In that case it goes second, so that entry stays on top.
                if (first != null && "风险警示".equals(first.getText1())) {
                    filteredRecommendations.add(1, item);
                } else {
                    filteredRecommendations.add(0, item);
                }
            } else {
                filteredRecommendations.add(0, item);
            }
            // A tag not found among the recommendations only leaves the subscribed list and does
            // not reappear below.
            resizeRecommendList();
            updateEmptyView();
        }


        recommendAdapter.notifyDataSetChanged();
        subscribedAdapter.notifyDataSetChanged();
        resizeSubscribedList();
    }

    @Override
    public final void onCheck(SuggestionItem item) {
        // At the subscription limit nothing changes, and a toast is shown instead.
        boolean isLimited = NewsSubscribeManager.isSubscribeAtLimit();
        if (!isLimited) {
            // The new subscription takes the suggestion's uid as its tag id and its text as its
            // name.
            NewsSubscribeData data = new NewsSubscribeData(item.getUid(), item.getText1());
            NewsSubscribeManager.pinSubscribe(data);
            filteredRecommendations.remove(item);

            resizeRecommendList();
            updateEmptyView();

            recommendAdapter.notifyDataSetChanged();
            subscribedAdapter.notifyDataSetChanged();
            resizeSubscribedList();
        } else {
            ToastUtil.showToast(R.string.news_msg_add_sub_most);
        }
    }

    @Override
    public final void onRetry() {
        // Without a network only the retry animation shows; otherwise recommendations are
        // requested again with the same key.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            requestRecommendations();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Changes are synced after the default back handling has run.
        syncSubscribes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // requestKey and itemHeight are set before finishMe, so they hold values even when
        // onCreate stops early.
        requestKey = String.valueOf(System.currentTimeMillis());
        itemHeight = DisplayUtils.dpToPx(this, 59.0f);
        boolean finished = FbApplication.getInstance().finishMe(savedInstanceState, this);
        if (finished) {
            return;
        }
        setContentView(R.layout.news_activity_subscribe);
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.news_subscribe_manager));

        actionBar.setLeftZoneVisibility(View.INVISIBLE);
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneEnabled(true);
        actionBar.setRightTextZoneText(R.string.btn_finish);
        actionBar.setRightTextZoneTextColor(getResources().getColor(R.color.action_left_color_attr_light));
        actionBar.setRightTextZoneOnClickListener(new NewsSubscribeDoneListener(this));
        LoginHelper.setNightAlpha(actionBar.getRightTextZoneView(), 0.6f);

        searchBar = findViewById(R.id.rLSearch);
        searchBar.setVisibility(View.INVISIBLE);
        searchBar.setOnClickListener(new SubscribeSearchListener(this));
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        scrollView.setVisibility(View.INVISIBLE);
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.showLoading();
        loadingView.setOnClickRetryListener(this);
        noSuggestionView = (TextView) findViewById(R.id.nosuggestion);

        subscribedListView = (SubscribeDragsortListView) findViewById(R.id.newsSubscribedListView);
        if (CommonEnv.getNightMode()) {
            subscribedListView.setCacheColorHint(FbApplication.getInstance().getResources()
                    .getColor(R.color.carrier_4_Dark));
        }
        subscribedListView.setDropListener(this);
        recommendListView = (ListView) findViewById(R.id.recommondlistview);

        NewsManager.getInstance();
        subscribedList = NewsSubscribeManager.subscribedList;

        // 置顶条目作为列表头显示
        for (NewsSubscribeData newsSubscribeData : subscribedList) {
            // Each type 3 row becomes a header. Its checkbox has no click listener, so it cannot
            // be unchecked, and tapping its name passes the tag name to
            // NewsSubscribeTagClickListener.
            if (newsSubscribeData.getTagFlag() == 3) {
                final String stockcode = newsSubscribeData.getTagName();
                View header = View.inflate(this, R.layout.list_item_news_subscribe, null);
                final ImageView cb = (ImageView) header.findViewById(R.id.itemIvSubscribeCheck);
                boolean isNight = CommonEnv.getNightMode();
                if (isNight) {
                    cb.setImageResource(R.drawable.edit_checkbox_default_dark);
                } else {
                    cb.setImageResource(R.drawable.edit_checkbox_default);
                }
                cb.setOnClickListener(null);
                TextView nctv = (TextView) header.findViewById(R.id.itemIvSubscribeName);
                nctv.setText(newsSubscribeData.getTagName());
                nctv.setOnClickListener(new NewsSubscribeTagClickListener(this, stockcode));
                subscribedListView.addHeaderView(header);
            }
        }

        subscribedAdapter = new SubscribedAdapter(this, subscribedList, this);
        recommendAdapter = new RecommendAdapter(this, filteredRecommendations, this);

        subscribedListView.setAdapter(subscribedAdapter);
        recommendListView.setAdapter(recommendAdapter);

        // Recommendations are requested once here. The scroll view and search bar stay hidden
        // until a reply with this key arrives.
        requestRecommendations();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        NewsManager.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "News_Subscript_Manage_Page", false, null);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.recordUserTapEvent(this, "News_Subscript_Manage_Page", true, null);

        // Each resume redraws the subscribed rows, resizes that list and filters the
        // recommendations against it again.
        subscribedAdapter.notifyDataSetChanged();
        resizeSubscribedList();
        filterRecommendations();
        updateEmptyView();
    }
}
