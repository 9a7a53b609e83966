/*
 * Robolectric tests of the news detail screen's bottom bar and title bar: collecting an item while
 * signed in, opening the share menu, and toggling the text size. Each test opens the same item
 * n002 through the open helper, which calls openNews from a plain caller activity and builds
 * NewsActivity from the intent it started. The tests then wait for the served detail to show
 * before touching any control. The collect test signs in first and signs out in a finally block.
 */
package com.baidu.fb.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.view.CommentEntryView;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsCollectTest {

    private static NewsActivity open(Activity caller) {
        NewsActivity.openNews(caller, new NewsListData("浦发银行发布年度业绩预增公告", 1700000000000L, "n002"));
        // getNextStartedActivity removes the intent it returns, so each call to open must follow
        // its own openNews.
        return Robolectric.buildActivity(NewsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The picture a bottom-bar control shows. */
    private static Bitmap mark(Drawable drawable) {
        // Only bitmap-backed drawables can be compared; any other drawable makes this cast throw
        // ClassCastException and fails the test.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static void idle(int times) throws InterruptedException {
        // Each pass sleeps 10 ms for background work, then runs whatever the main looper has
        // queued; idle(1) is the single-step form used by the polling loop below.
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCollectedNewsItemIsCollectedWhenTheServerIsAskedLater() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("collector01", "s3cret!");
        // Runs the main-looper work queued by the login call before the news screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            NewsActivity news = open(caller);
            View collect = news.findViewById(CommentEntryView.ID_COMMENT_MODULE1);
            // The bottom bar shows once the served detail is in.
            PortfolioTest.waitFor(collect::isShown);
            assertFalse(news.newsData.isCollected());
            // The bottom bar's collect icon shows with a finger's room (24dp) and is tapped where it shows.
            Taps.assertShows(collect);
            // 24 dp in pixels: at density 2.0 that is 48 px. Both sides must reach it, and the
            // failure message reports the actual size.
            float finger = 24 * collect.getResources().getDisplayMetrics().density;
            assertTrue(collect.getWidth() + "x" + collect.getHeight() + " px",
                    collect.getWidth() >= finger && collect.getHeight() >= finger);
            // 评论, 收藏 and 分享 each show a mark of their own.
            Bitmap share = mark(news.findViewById(CommentEntryView.ID_COMMENT_MODULE2).getBackground());
            Bitmap comment = mark(((TextView) news.findViewById(CommentEntryView.ID_COMMENT_NUM)).getCompoundDrawables()[0]);
            Bitmap uncollected = mark(collect.getBackground());
            // sameAs compares pixels, so the three marks must differ pairwise.
            assertFalse(uncollected.sameAs(share) || uncollected.sameAs(comment) || share.sameAs(comment));
            Taps.tap(collect);
            // The server has taken it once the device's record is marked synced.
            String nid = news.newsData.getNid();
            // All three conditions must hold on the same poll; the null check guards the two later
            // reads.
            PortfolioTest.waitFor(() -> LoginHelper.loadNewsList(nid) != null && LoginHelper.loadNewsList(nid).isCollected()
                    && LoginHelper.loadNewsList(nid).isSynced());
            // Collected, 收藏 shows its chosen mark.
            assertFalse(mark(collect.getBackground()).sameAs(uncollected));

            // With the device's own record gone, only the server's answer marks it collected.
            NewsDbManager.getInstance(caller).deleteRecords(new NewsListQuery(), null);
            // With the local records deleted, the second open can only turn collected through the
            // server's reply, and the loop waits up to about five seconds for it.
            NewsActivity again = open(caller);
            for (int i = 0; i < 500 && !again.newsData.isCollected(); i++) {
                idle(1);
            }
            assertTrue(again.newsData.isCollected());
        } finally {
            // Signs out even when an assertion fails, so the signed-in state held by LoginHelper
            // does not carry into later tests.
            LoginHelper.logout();
        }
    }

    @Test
    public void theShareIconOpensTheShareMenu() throws InterruptedException {
        NewsActivity news = open(Robolectric.buildActivity(Activity.class).setup().get());
        View share = news.findViewById(CommentEntryView.ID_COMMENT_MODULE2);
        PortfolioTest.waitFor(share::isShown);
        share.performClick();
        // The shadow application keeps the most recently shown popup window, which the share click
        // has just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(((GridView) menu.getContentView().findViewById(R.id.share_grid_view)).getCount() > 0);
        // Cancel must dismiss the same window that was opened.
        Taps.tap(menu.getContentView().findViewById(R.id.share_cancel));
        assertFalse(menu.isShowing());
    }

    /** The title bar's 字号 toggle shows with a finger's room; a tap sets the news text large, a second one back. */
    @Test
    public void theTextSizeToggleShowsOnTheTitleBarAndATapEnlargesTheText() throws InterruptedException {
        NewsActivity news = open(Robolectric.buildActivity(Activity.class).setup().get());
        // Waits until contentLayout's first child is a TextView, which is the view whose size the
        // toggle changes.
        PortfolioTest.waitFor(() -> news.contentLayout.getChildAt(0) instanceof TextView);
        View toggle = ((BdActionBar) news.findViewById(R.id.actionBar)).getRightCustomZoneView().getChildAt(0);
        Taps.assertShows(toggle);
        float finger = 24 * toggle.getResources().getDisplayMetrics().density;
        assertTrue(toggle.getWidth() + "x" + toggle.getHeight() + " px", toggle.getWidth() >= finger && toggle.getHeight() >= finger);
        TextView text = (TextView) news.contentLayout.getChildAt(0);
        Taps.tap(toggle);
        // Text sizes are float pixels, so a 0.5 px tolerance absorbs rounding; the second tap must
        // restore textSizeNormal.
        assertEquals(news.textSizeLarge, text.getTextSize(), 0.5f);
        Taps.tap(toggle);
        assertEquals(news.textSizeNormal, text.getTextSize(), 0.5f);
    }
}
