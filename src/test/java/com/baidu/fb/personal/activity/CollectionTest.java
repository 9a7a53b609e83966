package com.baidu.fb.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.news.request.CollectActionRequest;
import com.baidu.fb.news.data.NewsListData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    static void collect(String nid, String title, long time) {
        NewsListData news = new NewsListData(title, time, nid);
        news.setModifyTime(time);
        news.setCollected(true);
        LoginHelper.submitNewsRecord(news);
    }

    @Test
    public void collectedNewsIsListedByMonthNewestFirstAndTheDeleteBarWaitsForEditMode() throws InterruptedException {
        collect("n1", "央行降准", 1762000000000L);      // 2025-11-01
        collect("n2", "沪指收涨", 1765700000000L);      // 2025-12-14
        collect("n3", "银行板块走强", 1765600000000L);  // 2025-12-13
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionActivity.start(caller);
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Signed out, the page reads the collected news from the local database in the background.
        for (int i = 0; i < 500 && screen.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, screen.sections.size());
        assertEquals("2025-12", screen.sections.get(0).title);
        assertEquals("沪指收涨", screen.sections.get(0).pages.get(0).path);
        assertEquals(2, screen.sections.get(0).pages.size());
        assertEquals("央行降准", screen.sections.get(1).pages.get(0).path);

        // The rows show; the delete bar waits for edit mode, where select-all counts every collection.
        Taps.assertShows(list(screen).getChildAt(1));
        assertEquals(View.INVISIBLE, screen.deleteBar.getVisibility());
        Taps.tap(screen.actionBar.getRightTextZoneView());
        assertEquals(View.VISIBLE, screen.deleteBar.getVisibility());
        Taps.tap(screen.findViewById(R.id.selectAllCheckBox));
        assertEquals(screen.getString(R.string.btn_delete) + "(3)",
                ((android.widget.TextView) screen.findViewById(R.id.deleteButton)).getText().toString());
    }

    /** The list as the screen shows it: its first rows are the newest month's header and that month's newest collection. */
    static android.widget.ListView list(CollectionActivity screen) {
        return ((com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedHeaderListView)
                screen.findViewById(R.id.pullPinnedListView)).getRefreshableView();
    }

    /** As the news page collects a news item: its id and the time. */
    static void collectSignedIn(String nid, long time) {
        CollectActionRequest<Object> request = new CollectActionRequest<Object>();
        request.newsData = new NewsListData("", time, nid);
        request.setCollectType(0);
        request.putParam("timestamps", String.valueOf(time));
        request.addParam("collectids", nid);
        TaskManager2.getInstance().sendMessage(request);
    }

    /** The collection page, opened again until it lists that many collections (the writes go in the background). */
    static CollectionActivity openWith(int count) throws InterruptedException {
        CollectionActivity screen = open();
        for (int i = 0; i < 20 && (screen.sections.isEmpty() ? 0 : screen.sections.get(0).pages.size()) != count; i++) {
            Thread.sleep(100);
            screen = open();
        }
        return screen;
    }

    static CollectionActivity open() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionActivity.start(caller);
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CommentListTest.await(() -> screen.adapter != null);
        return screen;
    }

    /** Signed in, the list is the stand-in's (news of news.txt); a deleted collection is gone on the next visit. */
    @Test
    public void signedInTheListIsTheServersAndADeletedCollectionIsGone() throws InterruptedException {
        CommentListTest.signIn("collector");
        collectSignedIn("n002", 1765700000000L);
        collectSignedIn("n003", 1765600000000L);
        CollectionActivity screen = openWith(2);
        assertEquals(1, screen.sections.size());
        assertEquals("浦发银行发布年度业绩预增公告", screen.sections.get(0).pages.get(0).path);
        assertEquals(2, screen.sections.get(0).pages.size());

        Taps.tap(screen.actionBar.getRightTextZoneView());
        Taps.tap(list(screen).getChildAt(1).findViewById(R.id.mainText));
        Taps.tap(screen.findViewById(R.id.deleteButton));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        CollectionActivity again = openWith(1);
        assertEquals(1, again.sections.get(0).pages.size());
        assertEquals("白酒板块午后走弱 贵州茅台跌逾1%", again.sections.get(0).pages.get(0).path);
    }

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
    }
}
