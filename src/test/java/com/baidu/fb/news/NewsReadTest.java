package com.baidu.fb.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.data.NewsListData;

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
        NewsActivity.openNews(main.get(), new NewsListData("央行降准0.5个百分点", 1700000000000L, "n1001"));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(NewsActivity.class, open).setup();
        // The history is written by the request's task in the background.
        for (int i = 0; i < 500 && !LoginHelper.hasNewsHistory("n1001"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<NewsListData> fetched = Arrays.asList(new NewsListData("央行降准0.5个百分点", 1700000000000L, "n1001"),
                new NewsListData("沪指收涨", 1700000100000L, "n1002"));
        NewsManager.refreshNewsList(fetched);

        assertTrue(fetched.get(0).isRead());
        assertFalse(fetched.get(1).isRead());
        main.pause().stop().destroy();
    }
}
