/*
 * Checks that a news item opened from the main screen is marked read when a later list refresh
 * runs, and that the detail screen's 原文 link and related hot topics open the expected screens. The
 * steps run in order: openNews starts an intent from the main activity, the test builds
 * NewsActivity from it, then polls until LoginHelper holds the item's history. Only then is a
 * fresh list passed to NewsManager.refreshNewsList, which sets each item's read flag from that
 * history.
 */
package com.baidu.fb.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.activity.NewsOriginalActivity;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.portfolio.PortfolioTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsReadTest {

    @Test
    public void openedNewsIsMarkedReadWhenTheListIsFetchedAgain() throws InterruptedException {
        // As the news tab of the main screen opens an item of its list.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NewsActivity.openNews(main.get(), new NewsListData("浦发银行发布年度业绩预增公告", 1700000000000L, "n002"));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        // The history is written by the request's task in the background.
        for (int i = 0; i < 500 && !LoginHelper.hasNewsHistory("n002"); i++) {
            // Polls at most 500 times, sleeping 10 ms and running the main looper's queued work
            // each time, so it gives up after about five seconds; the assertions below then fail
            // if the history never arrived.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // New objects with the opened nid n002 and an unopened n1002, so isRead can only come from
        // the stored history and not from the instance passed to openNews.
        List<NewsListData> fetched = Arrays.asList(new NewsListData("浦发银行发布年度业绩预增公告", 1700000000000L, "n002"),
                new NewsListData("沪指收涨", 1700000100000L, "n1002"));
        NewsManager.refreshNewsList(fetched);

        assertTrue(fetched.get(0).isRead());
        assertFalse(fetched.get(1).isRead());

        // Once its text shows, the item's 原文 opens its original page.
        CommentListTest.await(() -> news.findViewById(R.id.llDetail).isShown());
        Taps.tap(news.findViewById(R.id.tvOriginal));
        assertEquals(NewsOriginalActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // Its hot topics, the concepts of concepts.txt that hold 浦发银行, show; the first opens its hot page.
        TextView hot = news.findViewById(R.id.tvRelativeHot);
        Taps.assertShows(hot);
        // The two concept names are joined by four non-breaking spaces.
        assertEquals("数字金融\u00a0\u00a0\u00a0\u00a0大金融", hot.getText().toString());
        TextView brief = Taps.openLink(hot, HotDetailActivity.class).findViewById(R.id.hotDetailDesc);
        PortfolioTest.waitFor(() -> "券商与保险加快数字化，线上开户与交易量同步走高。".contentEquals(brief.getText()));
        assertEquals("券商与保险加快数字化，线上开户与交易量同步走高。", brief.getText().toString());
        // Moves the main activity through pause, stop and destroy before the test ends.
        main.pause().stop().destroy();
    }
}
