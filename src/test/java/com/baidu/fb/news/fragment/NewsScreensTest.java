package com.baidu.fb.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.fb.R;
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
    public void hotSpotsPageListsTheServersNewsBesideTheRecommendedOne() throws Exception {
        RecommendNews.Builder recommended = new RecommendNews.Builder();
        recommended.nid = "r1";
        recommended.title = "推荐";
        recommended.updateTime = 1700000000000L;
        NewsList.Builder reply = new NewsList.Builder();
        reply.errorNo = 0;
        reply.total = 2;
        reply.newsList = Arrays.asList(news("n1", "沪指收涨"), news("n2", "央行降准"));
        reply.recommendNews = Collections.singletonList(recommended.build(true));
        String hotSpots = caller.getResources().getStringArray(R.array.default_sub)[0];
        NewsTagActivity tag = served("/news/gettodaynews", reply.build(true).toByteArray(),
                () -> NewsTagActivity.start(caller, "t0", hotSpots), NewsTagActivity.class,
                a -> ((NewsTagImportFragment) a.getSupportFragmentManager().getFragments().get(0)).newsAdapter.getCount() > 0);
        NewsTagImportFragment list = (NewsTagImportFragment) tag.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, list.newsAdapter.getCount());
        assertEquals("沪指收涨", list.newsAdapter.getItems().get(0).getTitle());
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
