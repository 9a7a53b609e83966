/*
 * Hosts the news screen: an action bar, a tab strip and a ViewPager whose pages come from a
 * NewsSubAdapter built over the subscribes list. createView inflates and wires the views once and
 * reuses rootView after that. initViews fills logParamsMap and builds the adapter from
 * NewsSubscribeManager.subscribedList; when that list is null or empty, it sends a
 * GetSubTagRequest instead, and handleResult turns the reply into the adapter. reportPageStart
 * rebuilds the adapter when the manager's list differs from the local copy in size or in tag id
 * order, and returns to the tab that reportPageEnd saved in currentSubscribe. The static helpers
 * act on a fragment passed in and read its package-private fields.
 */
package com.baidu.fb.news.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.AppContextHolder;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetLogReporter;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsStockKeys;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.adapter.NewsSubAdapter;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.request.GetSubTagRequest;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.SessionExpiredDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯主Fragment实现
 */
public class NewsFragment extends BaseFragment {

    /**
     * 资讯主页界面根布局
     */
    private ViewGroup rootView;

    /**
     * 资讯顶部标题栏
     */
    BdActionBar actionBar;

    /**
     * 资讯tab标签条带
     */
    PagerSlidingTabStrip tabStrip;

    /**
     * 资讯列表ViewPager
     */
    private ViewPager viewPager;

    /**
     * 资讯分类Adapter
     */
    NewsSubAdapter adapter;

    /**
     * 用户订阅列表
     */
    List<NewsSubscribeData> subscribes = new ArrayList<NewsSubscribeData>();

    /**
     * 切换按钮
     */
    private ImageView subIcon;

    /**
     * 当前订阅标签选项索引位置
     */
    private int currentIndex = 0;

    /**
     * Tab that was showing when the page was last left; reportPageEnd sets it, and reportPageStart
     * looks it up again after rebuilding the adapter.
     */
    private NewsSubscribeData currentSubscribe;

    /**
     * 是否已加载标识
     */
    private boolean hasLoaded = false;

    // 列表更新结果提示
    private NewsListFragment.OnUpdateListener titleListener = new NewsFragmentTitleListener(this);

    /**
     * Maps a tab title to the two arguments of an extra tap event logged when that tab is
     * selected. Keys are localized strings filled in initViews, so a title with no entry logs
     * nothing extra.
     */
    HashMap<String, String[]> logParamsMap = new HashMap<String, String[]>();

    /**
     * 切换tab时记录统计日志
     */
    static void logTabSelected(NewsFragment fragment, int position) {
        // Skips negative positions and reselection of the tab already stored as last selected, so
        // each distinct switch is logged once. The new position is stored before any event is
        // logged.
        if (position >= 0 && fragment.tabStrip.getLastSelect() != position) {
            fragment.tabStrip.setLastSelect(position);
            // Positions 0 to 3 each log their own event, and every other position logs the
            // subscribe event. For example, position 5 logs A_News_H_Subscribe and then the swipe
            // event.
            if (position == 0) {
                LogUtil.recordUserTapEvent(AppContextHolder.getContext(), "A_News_H_Breaking", "A_News_H_Breaking");
            } else if (position == 2) {
                LogUtil.recordUserTapEvent(AppContextHolder.getContext(), "A_News_H_MyStock", "A_News_H_MyStock");
            } else if (position == 1) {
                LogUtil.recordUserTapEvent(AppContextHolder.getContext(), "A_News_live", "A_News_live");
            } else if (position == 3) {
                LogUtil.recordUserTapEvent(AppContextHolder.getContext(), "A_News_Family", "A_News_Family");
            } else {
                LogUtil.recordUserTapEvent(AppContextHolder.getContext(), "A_News_H_Subscribe", "A_News_H_Subscribe");
            }
            // Logged for every accepted switch, after the per-position event.
            LogUtil.recordUserTapEvent(AppContextHolder.getContext(), "A_News_H_swipeChng", "A_News_H_swipeChng");
            if (fragment.adapter != null) {
                // Looks up the page title in logParamsMap for a third, title-specific event.
                // Titles that are empty or missing from the map, and arrays with fewer than two
                // entries, are ignored.
                String title = fragment.adapter.getPageTitle(position).toString();
                if (!TextUtils.isEmpty(title) && fragment.logParamsMap.containsKey(title)) {
                    String[] params = fragment.logParamsMap.get(title);
                    if (params != null && params.length >= 2) {
                        LogUtil.recordUserTapEvent(AppContextHolder.getContext(), fragment.logParamsMap.get(title)[0],
                                fragment.logParamsMap.get(title)[1]);
                    }
                }
            }
        }
    }

    /**
     * 首次切换到相关标签时显示一次提示
     */
    static void showThinkersTipOnce(NewsFragment fragment, int position) {
        // The tip needs two things: the preference flag is still true (true is also its default),
        // and the tab's tag name passes isDefaultTabThree. The flag is written false and committed
        // before the tip is shown, so later calls read false and skip the tip.
        if (AppContextHolder.getContext().getSharedPreferences("fb_news_thinkers", 0)
                .getBoolean("key_news_thinkers_tip", true)
                && NewsSubscribeManager.isDefaultTabThree(fragment.subscribes.get(position).getTagName())) {
            SharedPreferences.Editor editor = AppContextHolder.getContext()
                    .getSharedPreferences("fb_news_thinkers", 0).edit();
            editor.putBoolean("key_news_thinkers_tip", false);
            editor.commit();
            fragment.tabStrip.showTabTip(position);
        }
    }

    /**
     * 打开资讯搜索页面
     */
    static void openSearch(NewsFragment fragment) {
        SearchActivity.startSearch(fragment.getActivity(), SuggestionType.NEWS);
    }

    /*
     * 刷新资讯默认项类型
     */
    final void updateTabType() {
        // Sets the shared NewsStockKeys.defaultNewsKey from the type of the page now shown. A
        // NewsMyStockFragment picks myStockNewsKey, a NewsTagImportFragment picks breakingNewsKey,
        // and any other page picks subscribeNewsKey. With no adapter or no current page, the key
        // is left unchanged.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            if (adapter.getCurrentFragment() instanceof NewsMyStockFragment) {
                NewsStockKeys.defaultNewsKey = NewsStockKeys.myStockNewsKey;
            } else if (adapter.getCurrentFragment() instanceof NewsTagImportFragment) {
                NewsStockKeys.defaultNewsKey = NewsStockKeys.breakingNewsKey;
            } else {
                NewsStockKeys.defaultNewsKey = NewsStockKeys.subscribeNewsKey;
            }
        }
    }

    /**
     * 构造一个Job对象请求用户订阅的资讯标签
     */
    private void requestSubscribes() {
        // The reply comes back through handleResult, which builds the adapter only if none exists
        // yet.
        GetSubTagRequest request = new GetSubTagRequest();
        addTask(request);
    }

    /**
     * 创建资讯主页面tabbar和viewpager
     */
    @Override
    public final View createView(LayoutInflater inflater) {
        View view = null;
        // 如果rootView不为空，说明已存在，直接返回
        if (rootView != null) {
            view = rootView;
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.news_fragment_main, container, false);
            actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
            // 标题栏
            {
                actionBar.setTitle(R.string.tab_news);
                actionBar.setLeftZoneImg(R.drawable.searchbox_logo_selector);
                actionBar.setLeftImageOnClickListener(new NewsFragmentSearchClickListener(this));
                actionBar.setSubTitleVisibility(View.INVISIBLE);
            }
            // 订阅切换
            {
                subIcon = (ImageView) rootView.findViewById(R.id.ivSub);
                subIcon.setOnClickListener(new NewsFragmentSubscribeClickListener(this));
            }

            // tabbar初始化
            {
                tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
                tabStrip.setTextSize((int) FbApplication.getInstance().getResources()
                        .getDimension(R.dimen.news_tab_text_size));
                viewPager = (ViewPager) rootView.findViewById(R.id.pager);
                tabStrip.setOnPageChangeListener(new NewsFragmentPageChangeListener(this));
                rootView.findViewById(R.id.title_text).setOnClickListener(new NewsFragmentRefreshClickListener(this));
            }

            view = rootView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);
        if (msg != null) {
            // On error, the request and reply are only written to the network log; the current
            // tabs stay as they are.
            if (msg.hasError()) {
                NetLogReporter.getInstance().writeNetLog(getActivity(), "NewsFragment onMessage",
                        (BaseRequest) msg.getRequest(), msg);
                return;
            }
            // Only the command 2001111 reply is acted on; every other command is ignored.
            switch (msg.getRequest().getCmd()) {
                case 2001111:
                    // The adapter is built only on the first successful reply. Tabs come from
                    // NewsSubscribeManager.subscribedList; the reply's own data is only checked
                    // for non-null. When an adapter already exists, the reply changes nothing
                    // here, and refreshSubscribes or reportPageStart pick up the new list.
                    if (((ContentRequest) msg).getData() != null && adapter == null) {
                        // 如果当前不是初始化状态，则跳过此段
                        subscribes.addAll(NewsSubscribeManager.subscribedList);
                        // This adapter is built with titleListener, like the ones in
                        // initViews and reportPageStart, so its list pages get the update callback.
                        adapter = new NewsSubAdapter(getChildFragmentManager(), subscribes, titleListener);
                        // setViewPager is called after setAdapter, so the strip builds its tabs
                        // from this adapter.
                        viewPager.setAdapter(adapter);
                        tabStrip.setViewPager(viewPager);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Titles in logParamsMap come from string resources, so logTabSelected finds an entry only
     * when an adapter page title equals one of these strings.
     */
    @Override
    public final void initViews() {
        // 收集资讯统计日志
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_risk_wran), new String[] {
                "A_News_Risk_Warn", "A_News_Risk_Warn" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_economy),
                new String[] { "A_News_Macro_Economy", "A_News_Macro_Economy" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_industry),
                new String[] { "A_News_Industry_Analysis", "A_News_Industry_Analysis" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_hot), new String[] {
                "A_News_Hot_Spot", "A_News_Hot_Spot" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_report), new String[] {
                "A_News_Institu_Persp", "A_News_Institu_Persp" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_hk),
                new String[] { "A_News_HK_Head", "A_News_HK_Head" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_us),
                new String[] { "A_News_US_Head", "A_News_US_Head" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_newstock),
                new String[] { "A_News_New_Stk", "A_News_New_Stk" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_company), new String[] {
                "A_News_Company_Research", "A_News_Company_Research" });
        logParamsMap.put(FbApplication.getInstance().getString(R.string.news_log_tag_stockindex), new String[] {
                "A_News_Market_Research", "A_News_Market_Research" });

        // 如果本地存有订阅列表，直接生成Fragment
        if (NewsSubscribeManager.subscribedList != null && NewsSubscribeManager.subscribedList.size() > 0) {
            // 如果当前不是初始化状态，则跳过此段
            if (adapter == null) {
                // subscribes is appended to rather than cleared, because it is still empty while
                // adapter is null.
                subscribes.addAll(NewsSubscribeManager.subscribedList);
                adapter = new NewsSubAdapter(getChildFragmentManager(), subscribes, titleListener);
                viewPager.setAdapter(adapter);
                tabStrip.setViewPager(viewPager);
            }
        } else {
            // 请求用户订阅的标签列表
            requestSubscribes();
        }
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(getActivity(), "News_Main_Page", true, null);
        if (adapter != null) {
            boolean dataChanged = false;
            // A null list or a size difference counts as a change. Otherwise tag ids are compared
            // position by position, so a reordering alone also triggers a rebuild. For example,
            // local [A,B,C] and manager [A,C,B] differ at index 1.
            if (null == subscribes || null == NewsSubscribeManager.subscribedList
                    || subscribes.size() != NewsSubscribeManager.subscribedList.size()) {
                dataChanged = true;
            } else {
                for (int i = 0; i < subscribes.size(); i++) {
                    if (!NewsSubscribeManager.subscribedList.get(i).getTagId().equals(subscribes.get(i).getTagId())) {
                        dataChanged = true;
                        break;
                    }
                }
            }
            // 订阅列表有变化时重建Adapter
            if (dataChanged) {
                // The shared subscribes list is refilled in place, then a new adapter is created
                // and the strip is rebound to it.
                subscribes.clear();
                subscribes.addAll(NewsSubscribeManager.subscribedList);
                adapter = new NewsSubAdapter(getChildFragmentManager(), subscribes, titleListener);
                viewPager.setAdapter(adapter);
                tabStrip.setViewPager(viewPager);
                // Finds the tab saved by reportPageEnd in the new list. When it is gone (index
                // below zero), the first tab is selected and the strip is redrawn.
                currentIndex = NewsSubscribeManager.indexOfSubscribe(currentSubscribe);
                if (currentIndex < 0) {
                    currentIndex = 0;
                    tabStrip.setSelectedPosition(0);
                    tabStrip.refreshTabs();
                }
                viewPager.setCurrentItem(currentIndex);
            }
        }

        // The visible list page is refreshed on every start, which also restarts its own page
        // statistics.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().onVisibleRefresh();
        }
        // 提示我无网络可用。
        if (!NetUtil.isNetOk() && !hasLoaded) {
            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
        }
        updateTabType();
        hasLoaded = true;
    }

    /**
     * 资讯显示统计上报
     */
    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();

        LogUtil.recordUserTapEvent(getActivity(), "News_Main_Page", false, null);
        if (adapter != null) {
            // Saves the tab showing now, so reportPageStart can return to it if the subscription
            // list changes meanwhile.
            currentSubscribe = subscribes.get(viewPager.getCurrentItem());
        }
    }

    /**
     * Asks again for the subscribed tags. When an adapter already exists, handleResult leaves the
     * tabs alone, so the new list appears only through refreshSubscribes or reportPageStart.
     */
    @Override
    public final void onConceptChanged() {
        // 重新加载订阅列表
        requestSubscribes();
    }

    /**
     * 刷新资讯订阅标签页
     */
    public final void refreshSubscribes() {
        // 当前如不可见，就什么也不用做
        if (!this.isVisible()) {
            // Nothing is refreshed while hidden; reportPageStart compares the lists when the page
            // shows again.
            return;
        }
        SessionExpiredDialogs.showSessionExpiredDialog(getActivity(), 4000);
        // 如果当前不是初始化状态，则跳过此段
        if (adapter != null) {
            // Unlike reportPageStart, this keeps the existing adapter and only notifies it. The
            // strip is rebound so its tab titles follow the new list.
            subscribes.clear();
            subscribes.addAll(NewsSubscribeManager.subscribedList);
            adapter.notifyDataSetChanged();
            tabStrip.setViewPager(viewPager);
        }
    }
}
