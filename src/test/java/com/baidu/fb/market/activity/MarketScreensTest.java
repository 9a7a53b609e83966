/*
 * Robolectric tests that drive the market screens. Each test builds a bare Activity as caller and
 * asks a screen's static starter to launch from it; open then takes the started Intent and builds
 * the real screen from it. Data arrives after the screen starts, so the tests pump the main looper
 * in bounded sleep-and-idle loops or through PortfolioTest.waitFor until lists hold rows. They
 * then read names and figures straight from adapter views and check them against the fixture files
 * named in the comments. Some tests first remove keys from LoginHelper's string cache before the
 * screen is started.
 */
package com.baidu.fb.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.portfolio.PortfolioTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    /**
     * Each call consumes one Intent started by caller, so it must follow a start on that caller;
     * with none left, getNextStartedActivity yields null and the getComponent call fails. The
     * Intent's target is checked against screen before the screen is created, started and resumed
     * with that Intent.
     */
    static FragmentActivity open(Activity caller, Class<? extends FragmentActivity> screen) throws InterruptedException {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Fifty rounds of a 10 ms sleep and a looper idle, about half a second, let posted work
        // and background results land before the test reads any view.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static ExpandableListAdapter listOf(FragmentActivity activity, int id) {
        // Goes through the fragment in R.id.container, so it needs that fragment's view to exist
        // already.
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        PinnedExpandableListView list = ((PullToRefreshPinnedExpandableListView) root.findViewById(id)).getRefreshableView();
        return list.getExpandableListAdapter();
    }

    static String firstName(ListView list) {
        // Position getHeaderViewsCount() is the first data row, because a list with headers counts
        // them first. A null convertView makes the adapter inflate a fresh row, so the text is
        // what the adapter binds now, not what is on screen.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) first.findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void fundFlowHomeShowsTheSectorsAndStocksByTheMoneyThatFlowedIn() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().remove("2001723");
        FundFlowActivity.startFundFlowHome(caller);
        FragmentActivity home = open(caller, FundFlowActivity.class);
        // The adapter is looked up again on each poll. The wait ends only once it exists and holds
        // a group; reading it earlier could find zero groups.
        PortfolioTest.waitFor(() -> listOf(home, R.id.pullExpandableListView) != null
                && listOf(home, R.id.pullExpandableListView).getGroupCount() > 0);
        ExpandableListAdapter ranks = listOf(home, R.id.pullExpandableListView);
        // Industries, concepts, and the stocks in and out (stocks.txt's ten A shares).
        assertEquals(4, ranks.getGroupCount());
        // Group 2 is the stocks-in group, one child per A share in the fixture.
        assertEquals(10, ranks.getChildrenCount(2));
        // Above them the four indexes' flows, the fourth 沪深300's.
        View root = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        PinnedExpandableListView list = ((PullToRefreshPinnedExpandableListView) root.findViewById(R.id.pullExpandableListView))
                .getRefreshableView();
        // Position 0 of the list's adapter is the header holding the index grid, not a group row.
        View cell = list.getAdapter().getView(0, null, list).findViewById(R.id.indexGridItemView4);
        assertEquals("沪深300", ((TextView) cell.findViewById(R.id.indexNameText)).getText().toString());
        // 上证指数's inflow reads in 亿 as the sectors' do: its amount (3765.36亿) by its rise from the open (1.03%).
        View first = list.getAdapter().getView(0, null, list).findViewById(R.id.indexGridItemView1);
        // Worked: 3765.36亿 × 1.03% = 38.78亿, shown with one decimal and a plus sign as +38.8亿.
        assertEquals("+38.8亿", ((TextView) first.findViewById(R.id.increaseValueText)).getText().toString());

        // The stocks-in list's "more" opens its ranking: 东方财富 took in most (its amount, 26.08 to 26.88).
        LoginHelper.getStringCache().remove("2001724riseNetFundsFlowInList");
        ((RankAdapter) ranks).openItem(2);
        // The ranking is started from home, not caller, so open reads home's started Intents.
        FragmentActivity more = open(home, FundFlowActivity.class);
        root = more.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ListView stocks = ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Up to 500 rounds, about five seconds, until the adapter holds a row past its headers.
        for (int i = 0; i < 500 && stocks.getAdapter().getCount() <= stocks.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("东方财富", firstName(stocks));
        assertEquals("个股资金流入榜", ((TextView) root.findViewById(R.id.titleText)).getText().toString());
        // Its 净流入 header, tapped where it shows, sorts the other way: 贵州茅台 took out most.
        TextView net = root.findViewById(R.id.fundsflowNavView).findViewById(R.id.text3);
        assertEquals("净流入", net.getText().toString());
        // The headers stand over their columns: 涨幅 and 净流入 start where a row's change and amount do.
        Taps.assertShows(stocks);
        // getChildAt counts only visible children, so the first data row's adapter position minus
        // the first visible position gives its child index; with one header and first visible 0,
        // that is child 1.
        View row = stocks.getChildAt(stocks.getHeaderViewsCount() - stocks.getFirstVisiblePosition());
        for (int id : new int[] {R.id.text2, R.id.text3}) {
            // text2 is the change column and text3 the amount column, in both the row and the
            // header, so equal screen x means header and column line up.
            assertEquals(left(row.findViewById(id)), left(root.findViewById(R.id.fundsflowNavView).findViewById(id)));
        }
        Taps.tap(net);
        // The first row is read again on each poll, because the reorder lands after the tap.
        PortfolioTest.waitFor(() -> "贵州茅台".equals(firstName(stocks)));
        assertEquals("贵州茅台", firstName(stocks));
    }

    /** Where a view starts on the screen. */
    static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** The list of a fund-flow page, once it holds rows. */
    static ListView rows(FragmentActivity page) throws InterruptedException {
        View root = page.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Unlike the loop in the first test, this also tolerates an adapter not yet set. After 500
        // rounds it returns the list anyway, so a list that never filled fails on the caller's
        // assertions instead.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** The name in a list's first row, after a tap on the 涨幅 header has brought the list sorted by change. */
    static String firstByChange(ListView list) throws InterruptedException {
        // The leader by money is recorded before the click. The wait needs the leader by change to
        // differ from it, or it can never be met.
        String byMoney = firstName(list);
        // Going through the root view finds the first fundsflowNavView in the window, not
        // necessarily one belonging to this list.
        list.getRootView().findViewById(R.id.fundsflowNavView).findViewById(R.id.text2).performClick();
        PortfolioTest.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && !byMoney.equals(firstName(list)));
        return firstName(list);
    }

    @Test
    public void sectorFundFlowAndASectorsStocksSortByChangeOnTheChangeHeader() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FundFlowActivity.startRankFundFlow(caller, "行业资金流向", "IndustryFunds_A", null);
        ListView sectors = rows(open(caller, FundFlowActivity.class));
        // By money flow 证券 (东方财富) leads; by change 房地产 (万科A +10.05%).
        View first = sectors.getAdapter().getView(sectors.getHeaderViewsCount(), null, sectors);
        assertEquals("证券", ((TextView) first.findViewById(R.id.text1)).getText().toString());
        assertEquals("房地产", firstByChange(sectors));

        // 酿酒行业's stocks: 五粮液 (-1.74%) lost less money, 贵州茅台 (-1.68%) fell less.
        FundFlowActivity.startIndustryFundFlow(caller, "酿酒行业", "IndustryFunds_A", "酿酒行业");
        // Worked: sorted by change from high to low, 贵州茅台's -1.68% comes before 五粮液's -1.74%.
        assertEquals("贵州茅台", firstByChange(rows(open(caller, FundFlowActivity.class))));
    }

    @Test
    public void winnerListShowsTheLatestDaysStocksByTheReasonTheyAreListedFor() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().remove("2001731");
        WinnerListActivity.startWinnerList(caller);
        FragmentActivity winners = open(caller, WinnerListActivity.class);
        PortfolioTest.waitFor(() -> listOf(winners, R.id.pullExpandableListView) != null
                && listOf(winners, R.id.pullExpandableListView).getGroupCount() > 0);
        // The adapter is fetched once after the wait; the assertions read this instance.
        ExpandableListAdapter list = listOf(winners, R.id.pullExpandableListView);
        // longhu.txt's 2026-12-14: 万科A for its rise, 东方财富 for its turnover; a row shows the
        // day's close and change.
        assertEquals(2, list.getGroupCount());
        assertEquals(1, list.getChildrenCount(0));
        // Group 0 holds the stocks listed for their rise, and its only child is 万科A. It is
        // inflated with null convertView and parent.
        View row = list.getChildView(0, 0, true, null, null);
        assertEquals("8.65", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("+10.05%", ((TextView) row.findViewById(R.id.text3)).getText().toString());
    }

    @Test
    public void productCategoryScreenOpensWithItsCategoryList() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MarketProductCategoryActivity.startProductCategory(caller);
        // The only check is that the container holds a fragment once the screen is set up.
        assertNotNull(open(caller, MarketProductCategoryActivity.class).getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void newStockScreenListsTheStocksToSubscribe() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewStockPubActivity.startNewStockPub(caller);
        FragmentActivity screen = open(caller, NewStockPubActivity.class);
        // The activity-wide lookup returns the first view with this id, taken here as the first
        // page's list.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToListView)).getRefreshableView();
        for (int i = 0; i < 500 && list.getAdapter().getCount() <= list.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // newstocks.txt: 华信科技 (12-16) and 创新医疗 (today) are still to subscribe.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // 待公布中签: 恒泰新材, whose lucky numbers come on 12-15; 芯源微电's came out on 12-12.
        View pages = list.getRootView().findViewById(R.id.viewpager);
        ((android.support.v4.view.ViewPager) pages).setCurrentItem(1);
        // The pager's second child is taken as the page just selected. This relies on the pager
        // keeping its children in page order and having created that page.
        ListView waiting = ((PullToRefreshListView) ((ViewGroup) pages).getChildAt(1).findViewById(R.id.pullToListView))
                .getRefreshableView();
        for (int i = 0; i < 500 && waiting.getAdapter().getCount() <= waiting.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, waiting.getAdapter().getCount() - waiting.getHeaderViewsCount() - waiting.getFooterViewsCount());
        View row = waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting);
        assertEquals("恒泰新材", ((TextView) row.findViewById(R.id.text1)).getText().toString());

        // 待上市: 芯源微电 alone, published and not yet quoted in stocks.txt.
        ((android.support.v4.view.ViewPager) pages).setCurrentItem(2);
        ExpandableListAdapter listing = ((PullToRefreshPinnedExpandableListView) ((ViewGroup) pages).getChildAt(2)
                .findViewById(R.id.pullExpandableListView)).getRefreshableView().getExpandableListAdapter();
        // The adapter is fixed before the loop, so the poll waits for its groups to fill, not for
        // a new adapter.
        for (int i = 0; i < 500 && listing.getGroupCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, listing.getGroupCount());
        assertEquals(1, listing.getChildrenCount(0));
        row = listing.getChildView(0, 0, true, null, null);
        assertEquals("芯源微电", ((TextView) row.findViewById(R.id.text1)).getText().toString());

        // The back icon fills its 48dp zone, where a tap closes the screen.
        ImageView back = screen.findViewById(R.id.backImage);
        // The view's width must match the drawable's intrinsic width.
        assertEquals(back.getWidth(), back.getDrawable().getIntrinsicWidth());
        Taps.tap(back);
        // Right after the tap, isFinishing is true once finish has been called, even though the
        // activity has not yet been destroyed.
        assertTrue(screen.isFinishing());
    }
}
