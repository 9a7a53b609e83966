package com.baidu.fb.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.hot.fragment.HotTabTest;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.activity.NewsOriginalActivity;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.news.activity.NewsThinkersHomeActivity;
import com.baidu.fb.news.activity.NewsTopicActivity;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.util.BdActionBar;
import com.sun.net.httpserver.HttpServer;

import dalberen.pb.BaiJiaHaoNewsDetail;
import dalberen.pb.News;
import dalberen.pb.NewsList;
import dalberen.pb.RecommendNews;
import dalberen.pb.Topic;
import dalberen.pb.TopicInfo;

import java.util.Arrays;
import java.util.Collections;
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

    /** Opens screen as started by start, with the server answering path with reply, and waits until done. */
    private <A extends Activity> A served(String path, byte[] reply, Runnable start, Class<A> screen,
            Predicate<A> done) throws Exception {
        String baseUrl = ServerUrls.baseUrl;
        String pbApiUrl = ServerUrls.pbApiUrl;
        HttpServer server = HotTabTest.serve(path, reply);
        try {
            start.run();
            A activity = open(screen);
            for (int i = 0; i < 500 && !done.test(activity); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return activity;
        } finally {
            HotTabTest.stop(server, baseUrl, pbApiUrl);
        }
    }

    private static News news(String nid, String title) {
        News.Builder b = new News.Builder();
        b.nid = nid;
        b.title = title;
        b.abs = b.site = b.url = b.tagName = b.tagId = "";
        b.datetime = 1700000000000L;
        return b.build(true);
    }

    @Test
    public void originalPageOpensWithTheDefaultOrTheGivenTitle() {
        NewsOriginalActivity.startUrl(caller, "http://web.example/n1");
        assertEquals(caller.getString(R.string.news_original_title),
                ((TextView) open(NewsOriginalActivity.class).findViewById(R.id.title_text)).getText().toString());
        NewsOriginalActivity.startUrlWithNotice(caller, "http://web.example/n1", "原文");
        assertEquals("原文", ((TextView) open(NewsOriginalActivity.class).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void thinkersHomeOpensUnderTheThinkersName() {
        NewsThinkersHomeActivity.start(caller, "b1", "张三");
        BdActionBar bar = open(NewsThinkersHomeActivity.class).findViewById(R.id.actionBar);
        assertEquals("张三", ((TextView) bar.findViewById(R.id.title_text)).getText().toString());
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
        NewsTagImportFragment[] first = new NewsTagImportFragment[1];
        for (int i = 0; i < 500 && (first[0] == null || first[0].newsAdapter == null || first[0].newsAdapter.getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            first[0] = news.adapter == null ? null : (NewsTagImportFragment) news.adapter.getCurrentFragment();
        }

        // news.txt's eight items: the two marked top above the six others, the latest (n002) first.
        assertEquals(8, first[0].newsAdapter.getCount());
        assertEquals(6, first[0].newsAdapter.getItems().size());
        assertEquals("浦发银行发布年度业绩预增公告", first[0].newsAdapter.getItems().get(0).getTitle());
        main.pause().stop().destroy();
    }

    @Test
    public void topicPageShowsTheServersTopicSummary() throws Exception {
        Topic.Builder topic = new Topic.Builder();
        topic.abs = "降准专题";
        TopicInfo.Builder reply = new TopicInfo.Builder();
        reply.errorNo = 0;
        reply.topic = topic.build(true);
        TextView[] summary = new TextView[1];
        served("/news/gettopicnews", reply.build(true).toByteArray(), () -> NewsTopicActivity.start(caller, "tp1"),
                NewsTopicActivity.class, a -> (summary[0] = a.findViewById(R.id.tvTopicAbs)) != null
                        && summary[0].getText().toString().contains("降准专题"));
        assertEquals("        降准专题", summary[0].getText().toString());
    }

    @Test
    public void thinkersArticleShowsTheServersDetail() throws Exception {
        BaiJiaHaoNewsDetail.Builder reply = new BaiJiaHaoNewsDetail.Builder();
        reply.errorNo = 0;
        reply.nid = "BJH1";
        reply.title = "张三谈降准";
        reply.updatetime = 1700000000000L;
        reply.bid = "b1";
        reply.bname = "张三";
        NewsActivity article = served("/news/getbaijiahaonewsdetail", reply.build(true).toByteArray(),
                () -> NewsActivity.openNews(caller, new NewsListData("", 1700000000000L, "BJH1")), NewsActivity.class,
                a -> "张三谈降准".equals(((TextView) a.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("张三谈降准", ((TextView) article.findViewById(R.id.tvTitle)).getText().toString());
    }
}
