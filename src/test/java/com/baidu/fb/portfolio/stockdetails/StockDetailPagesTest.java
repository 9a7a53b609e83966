package com.baidu.fb.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsMarginTradingActivity;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCapitalStructureFragment;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pages that the stock screen opens: F10's capital structure, company profile and margin trading. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailPagesTest {

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Activity caller) {
        T screen = Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        return screen;
    }

    /** The screen's page of that type with its view, once its pager has brought it (as it lays out); null if it never does. */
    static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) throws InterruptedException {
        Fragment[] page = new Fragment[1];
        PortfolioTest.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                page[0] = type.isInstance(f) && f.getView() != null ? f : page[0];
            }
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    @Test
    public void capitalStructureShowsTheServedSharesLockUpsAndInvestmentsUnderItsTwoParts() throws InterruptedException {
        Activity caller = caller();
        // As the F10 list opens the capital structure tab of an A share (position 5).
        StockDetailsF10DataActivity.start(caller, "sh600000", "浦发银行", "sh", 0, 5);
        StockDetailsF10DataActivity screen = open(StockDetailsF10DataActivity.class, caller);
        StockDetailsCapitalStructureFragment page = page(screen, StockDetailsCapitalStructureFragment.class);
        // capital.txt: sh600000 holds one listed stock and one other company, as of 2026-09-30.
        TextView date = page.getView().findViewById(R.id.pi_bottom_widget).findViewById(R.id.pi_title_text2);
        assertTrue("no investments' date", PortfolioTest.waitFor(() -> "2026-09-30".equals(date.getText().toString())));
        View investments = page.getView().findViewById(R.id.pi_bottom_widget);
        View companies = page.getView().findViewById(R.id.lc_bottom_widget);
        assertEquals(1, ((ListView) investments.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals(screen.getString(R.string.stockdetails_tab_title_lc),
                ((TextView) companies.findViewById(R.id.pi_title_text1)).getText().toString());
        assertEquals(1, ((ListView) companies.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals(View.GONE, companies.findViewById(R.id.pi_content_text).getVisibility());

        // Above them shares.txt's share structure of 2026-09-30 and the lock-up expiry of 2027-03-16.
        ExpandableListAdapter shares = ((ExpandableListView) page.getView().findViewById(R.id.stock_capital_structure_list))
                .getExpandableListAdapter();
        assertEquals(2, shares.getGroupCount());
        assertEquals("2026-09-30", text(shares.getGroupView(0, true, null, null), R.id.hoder_as_text2));
        assertEquals(3, shares.getChildrenCount(0));
        assertEquals("总股本 293.52亿股", text(shares.getChildView(0, 0, false, null, null), R.id.hoder_as_text1)
                + " " + text(shares.getChildView(0, 0, false, null, null), R.id.hoder_as_text2));
        assertEquals("2027-03-16 13.52亿股", text(shares.getChildView(1, 0, true, null, null), R.id.hoder_as_text1)
                + " " + text(shares.getChildView(1, 0, true, null, null), R.id.hoder_as_text2));
        // 科远芯材 (sh688998) holds no listed stock: that part shows neither rows nor their column captions.
        StockDetailsF10DataActivity.start(caller, "sh688998", "科远芯材", "sh", 0, 5);
        View none = page(open(StockDetailsF10DataActivity.class, caller), StockDetailsCapitalStructureFragment.class)
                .getView().findViewById(R.id.pi_bottom_widget);
        assertTrue("科远芯材's rows shown", PortfolioTest.waitFor(() -> none.findViewById(R.id.listView1).getVisibility() == View.GONE));
        assertEquals(View.GONE, none.findViewById(R.id.pi_captions).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void companyProfileShowsTheServedDescriptionAndExecutivesOfItsStock() throws InterruptedException {
        Activity caller = caller();
        // As the F10 list opens its first tab, the company profile.
        StockDetailsF10DataActivity.start(caller, "sh600000", "浦发银行", "sh", 0, 0);
        StockDetailsF10DataActivity screen = open(StockDetailsF10DataActivity.class, caller);
        ExpandableListView list = screen.findViewById(R.id.stock_holer_list);
        assertTrue("no profile", PortfolioTest.waitFor(() -> list.getExpandableListAdapter() != null));
        // profiles.txt: three description rows and two executives of sh600000, after its income and dividends.
        ExpandableListAdapter profile = list.getExpandableListAdapter();
        assertEquals(4, profile.getGroupCount());
        assertEquals(3, profile.getChildrenCount(0));
        assertEquals("董事长", ((String[]) profile.getChild(3, 0))[1]);

        // 次新股 科远芯材 (sh688998): profiles.txt's listing date of this year.
        StockDetailsF10DataActivity.start(caller, "sh688998", "科远芯材", "sh", 0, 0);
        ExpandableListView subnew = open(StockDetailsF10DataActivity.class, caller).findViewById(R.id.stock_holer_list);
        assertTrue("no profile of 科远芯材", PortfolioTest.waitFor(() -> subnew.getExpandableListAdapter() != null));
        assertEquals("上市日期 2026-03-18", String.join(" ", (String[]) subnew.getExpandableListAdapter().getChild(0, 1)));
    }

    @Test
    public void marginTradingListsTheServedDaysOfItsStockNewestFirst() throws InterruptedException {
        Activity caller = caller();
        StockDetailsMarginTradingActivity.start(caller, "sh600000");
        ListView days = open(StockDetailsMarginTradingActivity.class, caller).findViewById(R.id.listView1);
        assertTrue("no margin days", PortfolioTest.waitFor(() -> days.getAdapter().getCount() > 0));
        // margin.txt: three days of sh600000, the 14th first.
        assertEquals(3, days.getAdapter().getCount());
        TextView date = days.getAdapter().getView(0, null, days).findViewById(R.id.textView1);
        assertEquals("2026-12-14", date.getText().toString());
    }

    /** On the first visit the page's columns scroll back as a guide, moved on the main thread as views must be. */
    @Test
    public void marginTradingsScrollGuideMovesTheColumnsOnTheMainThread() throws InterruptedException {
        Activity caller = caller();
        StockDetailsMarginTradingActivity.start(caller, "sh600000");
        View columns = open(StockDetailsMarginTradingActivity.class, caller).findViewById(R.id.headHorizontalScrollView);
        Set<Thread> movers = ConcurrentHashMap.newKeySet();
        columns.setOnScrollChangeListener((view, x, y, oldX, oldY) -> movers.add(Thread.currentThread()));
        assertTrue("the columns not scrolled back", PortfolioTest.waitFor(() -> !movers.isEmpty() && columns.getScrollX() == 0));
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), movers);
    }
}
