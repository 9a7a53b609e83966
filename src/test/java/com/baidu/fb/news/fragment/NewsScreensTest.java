package com.baidu.fb.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.TestFbApplication;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.comment.activity.TopicCommentActivity;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.activity.NewsOriginalActivity;
import com.baidu.fb.news.activity.NewsSubscribeActivity;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.news.activity.NewsThinkersHomeActivity;
import com.baidu.fb.news.activity.NewsTopicActivity;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.request.GetSubTagRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.portfolio.stockdetails.StockNoticesTest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.sapi2.SapiWebView;


import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private <A extends Activity> A open(Class<A> screen) {
        return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Opens screen as started by start and waits until done. */
    private <A extends Activity> A served(Runnable start, Class<A> screen, Predicate<A> done) throws Exception {
        start.run();
        A activity = open(screen);
        for (int i = 0; i < 500 && !done.test(activity); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void originalPageOpensWithTheDefaultOrTheGivenTitle() {
        NewsOriginalActivity.startUrl(caller, "http://web.example/n1");
        NewsOriginalActivity page = open(NewsOriginalActivity.class);
        assertEquals(caller.getString(R.string.news_original_title),
                ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        // Once the page has loaded, the title bar's refresh icon loads it again, its spinner in its place.
        android.webkit.WebView web = page.findViewById(R.id.webView1);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://web.example/n1");
        Taps.tap(page.findViewById(R.id.titlebar_refresh_img));
        assertTrue(page.findViewById(R.id.titlebar_right_progress).isShown());
        Taps.tap(page.findViewById(R.id.left_zone_view));
        assertTrue(page.isFinishing());
        NewsOriginalActivity.startUrlWithNotice(caller, "http://web.example/n1", "原文");
        assertEquals("原文", ((TextView) open(NewsOriginalActivity.class).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void thinkersHomeListsTheThinkersServedArticlesUnderTheirName() throws Exception {
        NewsThinkersHomeActivity.start(caller, "b001", "张明");
        NewsThinkersHomeActivity home = open(NewsThinkersHomeActivity.class);
        BdActionBar bar = home.findViewById(R.id.actionBar);
        assertEquals("张明", ((TextView) bar.findViewById(R.id.title_text)).getText().toString());
        android.widget.ListView list = ((com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView)
                home.findViewById(R.id.listViewTab)).getRefreshableView();
        for (int i = 0; i < 500 && (list.getAdapter() == null
                || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // articles.txt: two of 张明 (b001).
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void newsTabsFirstPageListsAPageOfTheServersNewsNewestFirst() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(250);
        main.get().findViewById(R.id.rBtnNews).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment news = null;
        for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            news = f instanceof NewsFragment ? (NewsFragment) f : news;
        }
        // The important-news tab (default_sub's first) is the news list of gettodaynews.
        String hotSpots = main.get().getResources().getStringArray(R.array.default_sub)[0];
        NewsTagImportFragment[] first = new NewsTagImportFragment[1];
        for (int i = 0; i < 500 && (first[0] == null || first[0].newsAdapter == null || first[0].newsAdapter.getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; news.adapter != null && p < news.adapter.getCount(); p++) {
                if (hotSpots.contentEquals(news.adapter.getPageTitle(p))) {
                    ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.pager)).setCurrentItem(p);
                    first[0] = (NewsTagImportFragment) news.adapter.getCurrentFragment();
                }
            }
        }

        // Each fixed tab is named for the page it shows.
        java.util.Map<String, Class<?>> pages = new java.util.HashMap<>();
        for (int p = 0; p < news.adapter.getCount(); p++) {
            pages.put(news.adapter.getPageTitle(p).toString(), news.adapter.getItem(p).getClass());
        }
        assertEquals(NewsTagImportFragment.class, pages.get("要闻"));
        assertEquals(NewsTagLiveFragment.class, pages.get("直播"));
        assertEquals(NewsMyStockFragment.class, pages.get("自选股"));
        assertEquals(NewsTagThinkersFragment.class, pages.get("大咖"));

        // news.txt's twelve items: the two marked top above the ten others, the latest (n1002) first.
        assertEquals(12, first[0].newsAdapter.getCount());
        assertEquals(10, first[0].newsAdapter.getItems().size());
        assertEquals("央行宣布降准0.25个百分点", first[0].newsAdapter.getItems().get(0).getTitle());

        // Above them topics.txt's topics: the carousel starts with the newest (tp01), which is
        // also the hot topic.
        ListView list = first[0].listView;
        TextView carousel = null;
        TextView hotTopic = null;
        View hotTopicHead = null;
        ViewGroup pictures = null;
        for (int h = 0; h < list.getHeaderViewsCount(); h++) {
            View header = list.getAdapter().getView(h, null, list);
            if (header.findViewById(R.id.carousel_title) != null && header.getVisibility() == View.VISIBLE) {
                carousel = header.findViewById(R.id.carousel_title);
                pictures = header.findViewById(R.id.carousel_viewpager);
            }
            if (header.findViewById(R.id.important_head) != null
                    && header.findViewById(R.id.important_head).getVisibility() == View.VISIBLE) {
                hotTopic = header.findViewById(R.id.tvTitle);
                hotTopicHead = header;
            }
        }
        assertEquals("年末流动性观察", carousel.getText().toString());
        // Its picture is the served one (720 px wide), not the 8 px placeholder.
        ImageView picture = (ImageView) pictures.getChildAt(0);
        for (int i = 0; i < 500 && (picture.getDrawable() == null || picture.getDrawable().getIntrinsicWidth() <= 8); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(720, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(hotTopic.getText().toString().endsWith("年末流动性观察"));
        // Its 热门话题 badge reads on its own face.
        assertTrue(WinLossTest.reads(StockNoticesTest.find(hotTopicHead, v -> v instanceof TextView && "热门话题".contentEquals(((TextView) v).getText()))));
        // The first top item's badge shows over the room that its title leaves, and reads on its own face.
        View top = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.tvTop);
        Taps.assertShows(top);
        assertTrue(WinLossTest.reads(top));

        // A tap on the hot topic's text opens its comments (tp01, as topic 1): the topic, and the
        // empty row where no one has commented yet, in place of the loading spinner.
        hotTopicHead.findViewById(R.id.layoutContent).performClick();
        TopicCommentActivity topic = Robolectric.buildActivity(TopicCommentActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ListView comments = ((PullToRefreshListView) topic.findViewById(R.id.comment_list)).getRefreshableView();
        // Both come with the server's replies: wait until the list shows them.
        String nothing = topic.getString(R.string.comment_list_nothing_text);
        assertTrue("the topic and its empty row not shown", PortfolioTest.waitFor(() -> comments.isShown()
                && StockNoticesTest.find(comments, v -> v instanceof TextView && "年末流动性观察".contentEquals(((TextView) v).getText())) != null
                && StockNoticesTest.find(comments, v -> v instanceof TextView && nothing.contentEquals(((TextView) v).getText())) != null));
        assertEquals("年末流动性观察", ((TextView) comments.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        TextView empty = (TextView) ((ViewGroup) ((ViewGroup) comments.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals(topic.getString(R.string.comment_list_nothing_text), empty.getText().toString());
        Taps.assertShows(empty);
        assertFalse(topic.findViewById(R.id.viewLoading).isShown());
        // The share icon beside 说点什么吧 has the bar's height and its icon's width.
        View share = ((ViewGroup) topic.findViewById(R.id.comment_publish_parent)).getChildAt(1);
        Taps.assertShows(share);
        float dp = topic.getResources().getDisplayMetrics().density;
        assertTrue(share.getHeight() >= 48 * dp && share.getWidth() >= 36 * dp);
        topic.finish();
        // The hot topic's title opens the page of all topics, which lists topics.txt's.
        hotTopicHead.findViewById(R.id.layoutTitle).performClick();
        HttpURLConnection topics = (HttpURLConnection) new URL(shadowOf(main.get()).getNextStartedActivity()
                .getStringExtra("url")).openConnection();
        String listed = new String(topics.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(listed.contains("<h3>年末流动性观察</h3>") && listed.contains("<h3>房地产政策调整</h3>"));

        // A tap on the first ordinary item (below the two top ones) opens its served detail.
        first[0].listView.performItemClick(null, 2 + first[0].listView.getHeaderViewsCount(), 0);
        NewsActivity detail = Robolectric.buildActivity(NewsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        TextView site = detail.findViewById(R.id.tvTitle);
        for (int i = 0; i < 500 && !"央行宣布降准0.25个百分点".contentEquals(site.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("央行宣布降准0.25个百分点", site.getText().toString());
        // 原文 opens the item's original page, which the news site serves.
        detail.findViewById(R.id.tvOriginal).performClick();
        String url = shadowOf(detail).getNextStartedActivity().getStringExtra("url");
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>央行宣布降准0.25个百分点</h1>"));

        // The risk warning that a new user is subscribed to is the fifth tab, with tags.txt's news of it.
        assertEquals("风险提示", news.adapter.getPageTitle(4).toString());
        ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.pager)).setCurrentItem(4);
        NewsTagFragment risk = (NewsTagFragment) news.adapter.getCurrentFragment();
        for (int i = 0; i < 500 && (risk.adapter == null || risk.adapter.getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = risk.adapter.getView(0, null, risk.listView);
        assertEquals("万科A提示股价异常波动风险", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        main.pause().stop().destroy();
    }

    @Test
    public void newsTabsLivePageListsTheServersLiveNews() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(250);
        main.get().findViewById(R.id.rBtnNews).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment news = null;
        for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            news = f instanceof NewsFragment ? (NewsFragment) f : news;
        }
        // The live page is default_sub's second tag; live.txt holds five items of today.
        String live = main.get().getResources().getStringArray(R.array.default_sub)[1];
        android.widget.ExpandableListView list = null;
        for (int i = 0; i < 500 && (list == null || list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; news.adapter != null && p < news.adapter.getCount(); p++) {
                if (live.contentEquals(news.adapter.getPageTitle(p))) {
                    ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.pager)).setCurrentItem(p);
                    View page = news.adapter.getCurrentFragment().getView();
                    list = page == null ? null : ((com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView)
                            page.findViewById(R.id.newsLiveListView)).getRefreshableView();
                }
            }
        }
        int items = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            items += list.getExpandableListAdapter().getChildrenCount(g);
        }
        // All five of 2026-12-14 under one day, each at its time.
        assertEquals(5, items);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("12月14日", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
                .findViewById(R.id.newsLivePinnedGroupTitle)).getText().toString());
        assertEquals("15:05", ((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(R.id.timeTv)).getText().toString());
        // 14:30's hot topic, the concept that holds 万科A (concepts.txt's 地产链), opens its hot page with its brief.
        HotDetailActivity hot = Taps.openLink((TextView) list.getExpandableListAdapter().getChildView(0, 1, false, null, list)
                .findViewById(R.id.tvRelative), HotDetailActivity.class);
        TextView brief = hot.findViewById(R.id.hotDetailDesc);
        PortfolioTest.waitFor(() -> "地产融资政策放宽，房企与银行联动。".contentEquals(brief.getText()));
        assertEquals("地产链 地产融资政策放宽，房企与银行联动。", ((TextView) hot.findViewById(R.id.hotDetailTitle)).getText() + " " + brief.getText());
        main.pause().stop().destroy();
    }

    @Test
    public void topicPageShowsTheServersTopicSummary() throws Exception {
        TextView[] summary = new TextView[1];
        served(() -> NewsTopicActivity.start(caller, "tp01"), NewsTopicActivity.class,
                a -> (summary[0] = a.findViewById(R.id.tvTopicAbs)) != null && summary[0].getText().toString().contains("资金面"));
        assertEquals("        央行公开市场操作与年末资金面。", summary[0].getText().toString());
    }

    @Test
    public void thinkersArticleShowsTheServersDetail() throws Exception {
        NewsActivity article = served(() -> NewsActivity.openNews(caller, new NewsListData("", 1700000000000L, "BJH001")),
                NewsActivity.class, a -> "年末流动性无需担忧".equals(((TextView) a.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("年末流动性无需担忧", ((TextView) article.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void afterTheListReloadsTheManagerListsTheFixedTabsOnceAndKeepsATagSubscribedOnItsPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("reader09", "s3cret!");
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Thread.sleep(250);
            main.get().findViewById(R.id.rBtnNews).performClick();
            // The news tab, once the subscriptions that it asked the server for are in and its tabs are built.
            assertTrue("requests still under way", TestFbApplication.awaitRequests());
            NewsFragment[] tab = new NewsFragment[1];
            assertTrue("no news tab", PortfolioTest.waitFor(() -> {
                for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                    tab[0] = f instanceof NewsFragment ? (NewsFragment) f : tab[0];
                }
                return tab[0] != null && tab[0].adapter != null;
            }));
            NewsFragment news = tab[0];
            NewsTagActivity.start(caller, "tg02", "银行");
            Taps.tap(open(NewsTagActivity.class).findViewById(R.id.right_text_zone_view));
            // The server has taken it once the device's copy is marked synced.
            assertTrue("the subscription not synced", PortfolioTest.waitFor(() -> LoginHelper.loadNewsSubscribe("tg02") != null
                    && LoginHelper.loadNewsSubscribe("tg02").isSynced()));
            // The list is read again, as ConceptSyncManager has it done after a sync. Its task rewrites the subscribed list
            // (emptied, then filled) until the server's reply is in, which the tab gets passed on here.
            List<ResponseMessage<?>> reloaded = TestFbApplication.passOn(news.getUniqueId(), news);
            news.onConceptChanged();
            assertTrue("the list not read again", PortfolioTest.waitFor(() -> reloaded.stream().anyMatch(r ->
                    r.getRequest().getCmd() == 2001111 && ((ContentRequest<?>) r).type == 2)));
            TaskManager2.getInstance().register(news.getUniqueId(), news);

            NewsSubscribeActivity.start(caller);
            NewsSubscribeActivity subs = open(NewsSubscribeActivity.class);
            android.widget.ListView rows = subs.findViewById(R.id.newsSubscribedListView);
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.itemIvSubscribeName))
                        .getText().toString());
            }
            // The four fixed tabs head the list once; 银行 and the risk warning that the app subscribes follow.
            assertEquals(java.util.Arrays.asList("要闻", "直播", "自选股", "大咖"), names.subList(0, 4));
            java.util.List<String> tags = new java.util.ArrayList<>(names.subList(4, names.size()));
            java.util.Collections.sort(tags);
            assertEquals(java.util.Arrays.asList("银行", "风险提示"), tags);
            // 银行's tick shows with a finger's room (24dp); a tap on it unsubscribes the tag.
            for (int i = 0; i < 500 && !rows.isShown(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View tick = rows.getChildAt(names.indexOf("银行") - rows.getFirstVisiblePosition()).findViewById(R.id.itemIvSubscribeCheck);
            assertTrue(tick.getWidth() + "x" + tick.getHeight() + " px",
                    Math.min(tick.getWidth(), tick.getHeight()) >= 24 * tick.getResources().getDisplayMetrics().density);
            Taps.tap(tick);
            assertEquals(names.size() - 1, rows.getAdapter().getCount());
            // 银行 returns to the recommendations with its unchecked tick; a tap on it subscribes the tag again.
            android.widget.ListView recommended = subs.findViewById(R.id.recommondlistview);
            View unchecked = recommended.getChildAt(0).findViewById(R.id.itemIvSubscribeCheck);
            assertEquals("银行", ((TextView) recommended.getChildAt(0).findViewById(R.id.itemIvSubscribeName)).getText().toString());
            // Rows of both lists are the 59dp that the manager sizes the lists by, so no blank shows under them.
            int row = Math.round(59 * tick.getResources().getDisplayMetrics().density);
            assertEquals(row, rows.getChildAt(0).getHeight());
            assertEquals(row, recommended.getChildAt(0).getHeight());
            Taps.tap(unchecked);
            assertEquals(names.size(), rows.getAdapter().getCount());
            main.pause().stop().destroy();
        } finally {
            LoginHelper.logout();
        }
    }

    @Test
    public void aTagCancelledOnItsPageStaysCancelledWhenTheListReloads() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("reader56", "s3cret!");
        try {
            NewsTagActivity.start(caller, "tg03", "白酒");
            TextView button = open(NewsTagActivity.class).findViewById(R.id.right_text_zone_view);
            Taps.tap(button);
            PortfolioTest.waitFor(() -> LoginHelper.loadNewsSubscribe("tg03") != null && LoginHelper.loadNewsSubscribe("tg03").isSynced());
            assertEquals("取消订阅", button.getText().toString());
            Taps.tap(button);
            // The server has taken the cancel once the device drops its copy.
            PortfolioTest.waitFor(() -> LoginHelper.loadNewsSubscribe("tg03") == null);
            // The list is read again from the server, as at each start (MainActivity).
            reloadTags();
            // 白酒 stays off: its page offers 订阅.
            NewsTagActivity.start(caller, "tg03", "白酒");
            assertEquals("订阅", ((TextView) open(NewsTagActivity.class).findViewById(R.id.right_text_zone_view)).getText().toString());
        } finally {
            LoginHelper.logout();
        }
    }

    @Test
    public void aStockTagSubscribedBesideItsPortfolioStockStaysAfterTheFirstReload() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("reader22", "s3cret!");
        ConnectivityManager net = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        try {
            // The account's portfolio (portfolio.txt) holds 浦发银行, which its tab lists.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Thread.sleep(250);
            main.get().findViewById(R.id.rBtnPortfolio).performClick();
            assertTrue("no portfolio", PortfolioTest.waitFor(() -> PortfolioStore.getInstance().refreshDisplayList().stream()
                    .anyMatch(s -> "浦发银行".equals(s.mStockName))));
            assertTrue("requests still under way", TestFbApplication.awaitRequests());
            NewsTagActivity.start(caller, "tg05", "浦发银行");
            Taps.tap(open(NewsTagActivity.class).findViewById(R.id.right_text_zone_view));
            assertTrue("the subscription not synced", PortfolioTest.waitFor(() -> LoginHelper.loadNewsSubscribe("tg05") != null
                    && LoginHelper.loadNewsSubscribe("tg05").isSynced()));
            // The first reload merges the portfolio into the tags once; a later one, offline, keeps the tag.
            reloadTags();
            shadowOf(net).setActiveNetworkInfo(null);
            reloadTags();
            assertTrue(tagNames().toString(), tagNames().contains("浦发银行"));
            main.pause().stop().destroy();
        } finally {
            shadowOf(net).setActiveNetworkInfo(online);
            LoginHelper.logout();
        }
    }

    /** The subscription manager as the news tab opens it, once its lists show. */
    private NewsSubscribeActivity manager() throws Exception {
        return served(() -> NewsSubscribeActivity.start(caller), NewsSubscribeActivity.class,
                a -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
    }

    /** The subscribed tags' names, in the order of the news tabs. */
    private static List<String> tagNames() {
        List<String> names = new ArrayList<>();
        NewsSubscribeManager.subscribedList.forEach(tag -> names.add(tag.getTagName()));
        return names;
    }

    /** Taps the manager's 完成, reads the list again as at the next start and answers the tags' names then. */
    private static List<String> doneAndReload(NewsSubscribeActivity subs) throws Exception {
        List<Long> stamped = stamps();
        Taps.tap(subs.findViewById(R.id.right_text_zone_view));
        // 完成 stamps the tags anew as it saves their order (signed in, in the task that sends it): the reload asks once it has ended.
        assertTrue("the tags' order not saved", PortfolioTest.waitFor(() -> !stamped.equals(stamps())));
        assertTrue("requests still under way", TestFbApplication.awaitRequests());
        reloadTags();
        return tagNames();
    }

    /** The times that the subscribed tags were stamped with, in the list's order. */
    private static List<Long> stamps() {
        List<Long> times = new ArrayList<>();
        NewsSubscribeManager.subscribedList.forEach(tag -> times.add(tag.getModifyTime()));
        return times;
    }

    /** Reads the subscription list again as MainActivity does at each start, and waits for its last reply. */
    private static void reloadTags() throws Exception {
        List<ResponseMessage<?>> replies = new ArrayList<>();
        GetSubTagRequest reload = new GetSubTagRequest();
        reload.setUniqueId(FbUniqueId.generate());
        TaskManager2.getInstance().register(reload.getUniqueId(), new MessageListener() {
            @Override
            public void onResponse(ResponseMessage<?> reply) {
                replies.add(reply);
            }
        });
        TaskManager2.getInstance().addTask(reload);
        assertTrue("the list not read again", PortfolioTest.waitFor(() -> replies.stream().anyMatch(r -> ((ContentRequest<?>) r).type == 2)));
        TaskManager2.getInstance().unregister(reload.getUniqueId());
    }

    /** The shown row of list that reads name, or null. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.itemIvSubscribeName);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aTagTickedInTheRecommendationsShowsInTheSubscribedListAndUnticks() throws Exception {
        NewsSubscribeActivity subs = manager();
        ListView recommended = subs.findViewById(R.id.recommondlistview);
        ListView subscribed = subs.findViewById(R.id.newsSubscribedListView);
        Taps.tap(row(recommended, "白酒").findViewById(R.id.itemIvSubscribeCheck));
        // 白酒's row shows a row's height (59dp) in the subscribed list, with its drag mark; a tap on its tick takes it back.
        View added = row(subscribed, "白酒");
        assertTrue("白酒 shows no row", added != null);
        assertEquals(Math.round(59 * subs.getResources().getDisplayMetrics().density), added.getHeight());
        Taps.assertShows(added.findViewById(R.id.ivEditDrag));
        Taps.tap(added.findViewById(R.id.itemIvSubscribeCheck));
        assertTrue(row(recommended, "白酒") != null);
    }

    @Test
    public void afterDoneAndTheReloadTheNewsTabsKeepTheFixedTabsFirstAndTheManagersOrder() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("reader61", "s3cret!");
        try {
            reloadTags();
            NewsSubscribeActivity subs = manager();
            ListView recommended = subs.findViewById(R.id.recommondlistview);
            Taps.tap(row(recommended, "宏观").findViewById(R.id.itemIvSubscribeCheck));
            Taps.tap(row(recommended, "券商").findViewById(R.id.itemIvSubscribeCheck));
            List<String> set = tagNames();
            // The list is read again as at each start (MainActivity): the tabs keep the order set in the manager.
            assertEquals(java.util.Arrays.asList("要闻", "直播", "自选股", "大咖"), set.subList(0, 4));
            assertEquals(set, doneAndReload(subs));
        } finally {
            LoginHelper.logout();
        }
    }

    @Test
    public void signedOutATagDraggedUpKeepsItsPlaceAfterDoneAndTheReload() throws Exception {
        reloadTags();
        NewsSubscribeActivity subs = manager();
        ListView recommended = subs.findViewById(R.id.recommondlistview);
        ListView subscribed = subs.findViewById(R.id.newsSubscribedListView);
        Taps.tap(row(recommended, "白酒").findViewById(R.id.itemIvSubscribeCheck));
        Taps.tap(row(recommended, "券商").findViewById(R.id.itemIvSubscribeCheck));
        // A finger holds 券商's row, then drags it up onto 白酒's and lets go.
        Rect from = new Rect();
        Rect to = new Rect();
        row(subscribed, "券商").getGlobalVisibleRect(from);
        row(subscribed, "白酒").getGlobalVisibleRect(to);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            subs.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action,
                    from.exactCenterX(), from.exactCenterY() + (to.exactCenterY() - from.exactCenterY()) * Math.min(i, 4) / 4, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? ViewConfiguration.getLongPressTimeout() + 50 : 20));
        }
        List<String> set = tagNames();
        // After the next start's reload 券商 stays above 白酒, where it fell back under it.
        assertEquals(java.util.Arrays.asList("要闻", "直播", "自选股", "大咖", "券商", "白酒"), set);
        assertEquals(set, doneAndReload(subs));
    }
}
