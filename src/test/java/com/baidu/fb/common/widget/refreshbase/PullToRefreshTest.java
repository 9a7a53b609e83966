/*
 * Checks PullToRefreshListView's pull-down refresh and its load of the next page, with Counting
 * tallying onRefresh and onLoadMore calls. pull turns a series of y values into one gesture at x
 * 100 and then runs 200 ms of the main looper so the header can settle. The first test checks that
 * a short pull does nothing and that a long one refreshes once. It then checks that pulls made
 * while the refresh runs are ignored, and that after onPullDownRefreshComplete the header resets
 * and a new pull refreshes again. The second test enables scroll loading on a first page too short
 * to fill the list and checks that an idle scroll state asks for one more page.
 */
package com.baidu.fb.common.widget.refreshbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list that the news, hot, market and comment pages refresh with. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Each callback only raises its counter, so the assertions can tell a refresh from a page
     * load.
     */
    static final class Counting implements RefreshListener<ListView> {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    }

    /**
     * The first y is the press, the last is the release and any between are moves, each 20 ms
     * after the one before. For example, 50, 100, 110, 110 presses at 50, moves to 100 and then
     * 110, and lets go at 110. Each event is recycled once dispatched, since obtain hands it out
     * from a shared pool.
     */
    private static void pull(PullToRefreshListView view, float... ys) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aPullPastTheHeaderRefreshesOnceAndAShortPullDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        view.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new String[] {"600000", "000001", "600519"}));
        Counting listener = new Counting();
        view.setOnRefreshListener(listener);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        // A travel of only 60 px, from 50 to 110, is too short to start a refresh.
        pull(view, 50, 100, 110, 110);
        assertEquals(0, listener.refreshes);
        // A travel of 650 px passes the header, so one refresh starts and the header stays in
        // REFRESHING.
        pull(view, 50, 100, 700, 700);
        assertEquals(1, listener.refreshes);
        assertEquals(IPullToRefresh.State.REFRESHING, view.getHeaderLoadingLayout().getState());

        // While the page loads, another pull asks nothing more; once it is done the header slides
        // back and a pull refreshes again.
        pull(view, 100, 150, 700, 700);
        assertEquals(1, listener.refreshes);
        // Completing the refresh lets the header slide back; the 500 ms idle gives that slide time
        // to finish before the state and scrollY are read.
        view.onPullDownRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(IPullToRefresh.State.RESET, view.getHeaderLoadingLayout().getState());
        assertEquals(0, view.getScrollY());
        pull(view, 50, 100, 700, 700);
        assertEquals(2, listener.refreshes);
    }

    /** A first page whose rows don't fill the list: where a drag on it comes to rest, at the list's end, the next page loads. */
    @Test
    public void aDragOnAFirstPageThatDoesNotFillTheListLoadsTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        ListView list = view.getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"600000", "000001", "600519"}));
        // Without scroll loading enabled, the idle scroll state below has no page to load.
        view.setScrollLoadEnabled(true);
        Counting listener = new Counting();
        view.setOnRefreshListener(listener);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last row ends above the list's bottom, so the rows don't fill the list; the failure
        // message gives both heights.
        assertTrue(last.getBottom() + " in " + list.getHeight(), last.getBottom() < list.getHeight());

        // As the list tells its scroll listener when a drag on it comes to rest.
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, listener.loads);
    }
}
