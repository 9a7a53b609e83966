/*
 * Exercises the notices list screen under Robolectric: its type filter, its pages of days, its
 * filter bar and title bar, and what a notice row opens. The choose helper imitates a tap on the
 * type tab's list and idles the looper, so requestParams reflects the choice at once. Tests that
 * load data then poll the expandable list until its adapter has the awaited groups. Each test that
 * builds the screen finishes by taking its controller through pause, stop and destroy.
 */
package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.portfolio.simulation.WinLossTest;


import java.util.ArrayList;

import dalberen.pb.AnnounceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotStockNoticesTest {

    /** As the type tab's list is tapped. */
    static void choose(HotStockNoticesActivity activity, int position) {
        // The first child of the type tab is taken to be its list; the cast throws
        // ClassCastException if anything else comes first.
        ListView list = (ListView) activity.typeTab.getChildAt(0);
        // performItemClick calls the list's item listener directly with a placeholder view, so the
        // row need not be shown. Position and id get the same number, and 0 is the choice that
        // clears the filter.
        list.performItemClick(new View(activity), position, position);
        // Runs whatever the click posted to the main looper before the caller checks the filter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypeFilterListsTheServersNoticesOfThatTypeAndATapOpensTheNoticeDetail() throws InterruptedException {
        ActivityController<HotStockNoticesActivity> controller =
                Robolectric.buildActivity(HotStockNoticesActivity.class).setup();
        HotStockNoticesActivity activity = controller.get();
        // The sixth type, 业绩预告: announces.txt holds one, a001 of 2026-12-14.
        choose(activity, 6);
        PullToRefreshPinnedExpandableListView pull = activity.findViewById(R.id.hotStockNoticeListView);
        ExpandableListView list = pull.getRefreshableView();
        // Waiting for exactly one group, not just a non-empty adapter, keeps an unfiltered list of
        // several days from ending the wait.
        for (int i = 0; i < 500 && (list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() != 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.requestParams.hasFilter());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // Where the notice's row shows, a tap on its stock's name opens the stock, one on its text the notice.
        shadowOf(Looper.getMainLooper()).idle();
        // Child (0,0) is packed, then turned into its flat index among all rows, group headers
        // included. Subtracting the first visible position gives its index among the list's
        // current child views, which is null if that row is off screen.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        // The period of its expected gain, as announces.txt has it.
        assertEquals("持有期5个交易日", ((TextView) row.findViewById(R.id.hotStockNoticeChildDesc1)).getText().toString());
        Taps.tap(row.findViewById(R.id.hotStockNoticeChildNameLayout));
        assertEquals(StockDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(row.findViewById(R.id.hotStockNoticeChildDesc));
        // Each getNextStartedActivity call takes one recorded intent, so the stock tap's intent is
        // already gone and this one is the notice tap's.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotStockNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        HotStockNoticeDetailActivity detail = Robolectric.buildActivity(HotStockNoticeDetailActivity.class, open).setup().get();
        ViewPager pager = detail.findViewById(R.id.hotStockNoticeDetailViewpager);
        // The single filtered notice gives a pager of one page, opened at index 0.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        controller.pause().stop().destroy();
    }

    /** A page of fewer than 10 days is the last: the first page holds all four days of announces.txt, a004 last. */
    @Test
    public void theUnfilteredListHoldsEveryDayOfNoticesOnItsFirstPage() throws InterruptedException {
        ActivityController<HotStockNoticesActivity> controller =
                Robolectric.buildActivity(HotStockNoticesActivity.class).setup();
        // No type is chosen, so the list shows the unfiltered first answer.
        ExpandableListView list = ((PullToRefreshPinnedExpandableListView) controller.get()
                .findViewById(R.id.hotStockNoticeListView)).getRefreshableView();
        // Here any group ends the wait, because no other answer is expected.
        for (int i = 0; i < 500 && (list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // getChild(3, 0) is the first notice of the fourth day, read as the served AnnounceList
        // message to compare its id.
        assertEquals("a004", ((AnnounceList) list.getExpandableListAdapter().getChild(3, 0)).annid);
        controller.pause().stop().destroy();
    }

    @Test
    public void choosingAllAgainClearsTheTypeFilter() {
        ActivityController<HotStockNoticesActivity> controller =
                Robolectric.buildActivity(HotStockNoticesActivity.class).setup();
        HotStockNoticesActivity activity = controller.get();
        // Any non-zero type sets a filter; choosing one first makes the clearing by position 0
        // observable.
        choose(activity, 2);
        assertTrue(activity.requestParams.hasFilter());
        choose(activity, 0);
        assertFalse(activity.requestParams.hasFilter());
        // The filter bar's 推荐 tab, where it shows, opens its list and keeps its name.
        com.baidu.fb.hot.view.ExpandTabView bar = activity.findViewById(R.id.hotStockNoticeExpandTabView);
        // The bar's second child holds the 推荐 tab, and its expandTabButton is both the tap target
        // and the label that must survive the popup opening.
        android.widget.TextView recommend = ((android.view.ViewGroup) bar.getChildAt(1)).findViewById(R.id.expandTabButton);
        Taps.tap(recommend);
        assertEquals(activity.getString(R.string.hot_stock_notice_expand_recommend), recommend.getText().toString());
        // A true result after the tap is taken to mean the popup had been opened.
        assertTrue(bar.dismissPopup());
        controller.pause().stop().destroy();
    }

    @Test
    public void theTitleBarStandsAboveTheList() {
        ActivityController<HotStockNoticesActivity> controller =
                Robolectric.buildActivity(HotStockNoticesActivity.class).setup().visible();
        HotStockNoticesActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Rect bar = new Rect();
        Rect list = new Rect();
        assertTrue(activity.findViewById(R.id.hotStockNoticesActionBar).getGlobalVisibleRect(bar));
        assertTrue(activity.findViewById(R.id.hotStockNoticeListView).getGlobalVisibleRect(list));
        // The back and 优选公告 bar heads the page, the list below it.
        assertTrue(bar + " over " + list, bar.height() > 0 && bar.bottom <= list.top);
        controller.pause().stop().destroy();
    }

    @Test
    public void atNightTheTypeTabReadsOnItsButtonAfterItsListCloses() {
        CommonEnv.setNightMode(true);
        try {
            ActivityController<HotStockNoticesActivity> controller =
                    Robolectric.buildActivity(HotStockNoticesActivity.class).setup();
            com.baidu.fb.hot.view.ExpandTabView bar = controller.get().findViewById(R.id.hotStockNoticeExpandTabView);
            // The bar's first child holds the type tab, whose button text is checked below.
            TextView type = ((android.view.ViewGroup) bar.getChildAt(0)).findViewById(R.id.expandTabButton);
            Taps.tap(type);
            // The popup is closed first, so the check looks at the button in its resting state.
            assertTrue(bar.dismissPopup());
            // What shows behind 类型: its button's own background, or where it has none, the bar's.
            assertTrue(WinLossTest.reads(type));
            controller.pause().stop().destroy();
        } finally {
            // Runs even when an assertion fails before teardown, so later tests start in day mode.
            CommonEnv.setNightMode(false);
        }
    }
}
