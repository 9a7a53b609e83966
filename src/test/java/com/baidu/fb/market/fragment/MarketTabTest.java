/*
 * Drives the market tab of MainActivity under Robolectric. It opens the tab, advances the main
 * looper until a tab fragment's groupAdapter is set, and then reads group headers, child rows and
 * the index panel. Taps on them are checked through the "stockCodes" list, and sometimes the "pos"
 * extra, of the next started intent. The static helpers build the rank messages that RankRulesTest
 * also uses. openMarketTab, group and indexCell handle tapping the tab button, settling the pager
 * and reading index cells. The debug-screen test changes the shared ServerUrls.baseUrl and puts
 * the config back in a finally block, so that later tests are not affected.
 */
package com.baidu.fb.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.debug.DebugActivity;
import com.baidu.fb.market.data.FundFlowItem;
import com.baidu.fb.market.data.QuoteStats;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.data.StockItem;
import com.baidu.fb.market.fragment.ui.IndexGridFourView;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.graphics.ChartScreensTest;
import com.baidu.fb.portfolio.graphics.view.revenue.RevenueActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FullTextView;

import dalberen.pb.RankInfo;
import dalberen.pb.RankList;
import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    /**
     * Builds a StockBasic with only its exchange, code and name set; rank() wraps it for every
     * rank row.
     */
    public static StockBasic stock(String exchange, String code, String name) {
        StockBasic.Builder b = new StockBasic.Builder();
        b.exchange = exchange;
        b.stockCode = code;
        b.stockName = name;
        return b.build(true);
    }

    /**
     * Builds one rank row on the "sh" exchange. price and ratio go straight into price and
     * netChangeRatio, so passing a price of 0 gives the row that RankRulesTest expects to show
     * dashes.
     */
    public static RankList.Rank rank(String code, String name, float price, float ratio) {
        RankList.Rank.Builder b = new RankList.Rank.Builder();
        StockBasic.Builder basic = new StockBasic.Builder(stock("sh", code, name));
        basic.stockStatus = 2; // trading
        b.stockBasic = basic.build(true);
        b.price = price;
        b.netChangeRatio = ratio;
        return b.build(true);
    }

    /**
     * Builds a RankInfo holding the given rows, with fixed date, time and scope values. Passing no
     * rows gives an empty list, not a null one.
     */
    public static RankInfo rankInfo(int code, String name, RankList.Rank... ranks) {
        RankList.Builder list = new RankList.Builder();
        list.date = 20231115;
        list.time = 150000;
        list.rank = Arrays.asList(ranks);
        RankInfo.Builder b = new RankInfo.Builder();
        b.rankCode = code;
        b.rankName = name;
        // Only code 1 is named riseRatioList; every other code, including the drop list's, gets
        // dropRatioList.
        b.rankCodeName = code == 1 ? "riseRatioList" : "dropRatioList";
        b.rankScope = "all";
        b.rankList = list.build(true);
        return b.build(true);
    }

    /** As the market button of the main screen is tapped; taps closer than 200 ms are taken back (ClickThrottle). */
    static MarketFragment openMarketTab(MainActivity main) throws InterruptedException {
        // The wait before the tap lets it clear the 200 ms throttle after any earlier tap. The
        // wait after it keeps the next tap clear of this one.
        Thread.sleep(250);
        main.findViewById(R.id.rBtnMarket).performClick();
        // Runs the fragment transaction posted by the click, so that the fragment can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(250);
        return (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_MARKET");
    }

    @Test
    public void marketTabShowsTheRankListsThatTheServerSortedByTheStoredChanges() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Removes the string-cache entry under this key before the tab opens, so no stored value
        // from an earlier run is left under it.
        LoginHelper.getStringCache().remove("2001701");
        MarketFragment market = openMarketTab(main.get());
        HuShenMarketFragment hushen = (HuShenMarketFragment) market.tabFragments.get(0);
        // Waits up to 500 rounds of 10 ms, about 5 s, running the main looper each time, until the
        // Hu-Shen tab has built its adapter.
        for (int i = 0; i < 500 && hushen.groupAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Industry and concept sectors first, then the six rank lists; of stocks.txt's A shares
        // 万科A (7.86 to 8.65) rose most and 五粮液 (141.20 to 138.75) fell most.
        assertEquals(8, hushen.groupAdapter.getGroupCount());
        // The sections' titles (行业涨幅榜 …) stand whole and centred in their 30dp rows, whose
        // opaque background lets the copy pinned at the list's top cover the rows that scroll under it.
        View title = hushen.groupAdapter.getGroupView(0, true, null, hushen.expandableListView);
        // The header is measured at an exact width of 320 px and at the exact height from its
        // layout params, then laid out. This gives its text view real top and bottom values to
        // compare.
        title.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(title.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        title.layout(0, 0, 320, title.getMeasuredHeight());
        TextView text = title.findViewById(R.id.text);
        assertEquals("行业涨幅榜", text.getText().toString());
        // Centred means the gaps above and below the text differ by at most one pixel, which
        // allows for odd-pixel rounding. The message prints the text's top and bottom if the check
        // fails.
        assertTrue(text.getTop() + " " + text.getBottom(), text.getTop() >= 0 && text.getBottom() <= title.getHeight()
                && Math.abs(text.getTop() - (title.getHeight() - text.getBottom())) <= 1);
        assertEquals(PixelFormat.OPAQUE, title.getBackground().getOpacity());
        // An industry's cell: its average change (银行's three banks +0.64%) under its leader's
        // name, price and change (浦发银行, 10.25 to 10.41).
        View sectors = hushen.groupAdapter.getChildView(0, 0, true, null, hushen.expandableListView);
        // The bank industry sits in the fourth cell of the first sector row.
        View bank = sectors.findViewById(R.id.gridItemView4);
        assertEquals("+0.64%", ((TextView) bank.findViewById(R.id.mainIncrease)).getText().toString());
        assertEquals("浦发银行", ((TextView) bank.findViewById(R.id.headerName)).getText().toString());
        assertEquals("10.41", ((TextView) bank.findViewById(R.id.headerPrice)).getText().toString());
        assertEquals("+1.56%", ((TextView) bank.findViewById(R.id.headerIncreasePercent)).getText().toString());
        // Group 2 is the rise list. Its row's code field holds the price and its flow type holds
        // the change.
        RankGroup rise = (RankGroup) hushen.groupAdapter.getGroup(2);
        FundFlowItem top = rise.getItems().get(0);
        assertEquals("万科A", top.getName());
        assertEquals("8.65", top.getCode());
        assertEquals("+10.05%", top.getFlowType());
        RankGroup drop = (RankGroup) hushen.groupAdapter.getGroup(3);
        assertEquals("五粮液", drop.getItems().get(0).getName());
        assertEquals("-1.74%", drop.getItems().get(0).getFlowType());
        // 次新股涨幅榜: boards.txt's subnew stocks, 科远芯材 (42.60 to 42.79) above 中瑞医械.
        RankGroup subnew = (RankGroup) hushen.groupAdapter.getGroup(4);
        assertEquals(2, subnew.getItems().size());
        assertEquals("科远芯材 42.79", subnew.getItems().get(0).getName() + " " + subnew.getItems().get(0).getCode());
        // A tap on the first subnew row must start an activity whose first stock code joins the
        // exchange and code.
        hushen.groupAdapter.getChildView(4, 0, true, null, hushen.expandableListView).findViewById(R.id.itemView).performClick();
        ArrayList<IntentListStruct> opened = shadowOf(main.get()).getNextStartedActivity().getParcelableArrayListExtra("stockCodes");
        assertEquals("sh688998", opened.get(0).uniqueCode);

        // A row shows the stock's code and change, and a tap opens the stock with that code.
        View row = hushen.groupAdapter.getChildView(2, 0, true, null, hushen.expandableListView);
        assertEquals("000002", ((TextView) row.findViewById(R.id.subText1)).getText().toString());
        row.findViewById(R.id.itemView).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        ArrayList<IntentListStruct> stocks = open.getParcelableArrayListExtra("stockCodes");
        // The row shows the plain code 000002, while the started intent carries it with its
        // exchange prefix, "sz000002".
        assertEquals("sz000002", stocks.get(0).uniqueCode);

        // The index panel's fourth cell: 沪深300 (3865.66 to 3889.79); a tap on it opens 沪深300.
        assertEquals("沪深300 +24.13", indexCell(hushen, R.id.indexGridItemView4));
        // Position 0 of the list adapter is the index panel, so its view is rebuilt here and the
        // fourth cell is tapped.
        hushen.expandableListView.getAdapter().getView(0, null, hushen.expandableListView)
                .findViewById(R.id.indexGridItemView4).performClick();
        open = shadowOf(main.get()).getNextStartedActivity();
        stocks = open.getParcelableArrayListExtra("stockCodes");
        // The intent carries the whole index list, and "pos" gives the tapped one's place in it.
        // With -1 as the default, a missing extra would fail the lookup.
        assertEquals("sh000300", stocks.get(open.getIntExtra("pos", -1)).uniqueCode);
        // The activity is taken through pause, stop and destroy so that it does not outlive the
        // test.
        main.pause().stop().destroy();
    }

    @Test
    public void afterTheDebugScreensServerChoiceTheMarketTabLoadsFromTheChosenHost() throws InterruptedException {
        // As a tester picks a QA server and then 线上 (online.example) on the debug screen.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Picking QA first and then online makes sure the choice actually changes the server
        // setting.
        debug.findViewById(R.id.rbServerQa).performClick();
        debug.findViewById(R.id.rbServerOnline).performClick();
        try {
            // The chosen host is read back from the static ServerUrls.baseUrl that later requests
            // use.
            assertEquals("http://online.example:80/", ServerUrls.baseUrl);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            LoginHelper.getStringCache().remove("2001701");
            HuShenMarketFragment hushen = (HuShenMarketFragment) openMarketTab(main.get()).tabFragments.get(0);
            for (int i = 0; i < 500 && hushen.groupAdapter == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(8, hushen.groupAdapter.getGroupCount());
            main.pause().stop().destroy();
        } finally {
            // The stored server URL is put back and updateBaseUrl is called, so the static base
            // URL does not carry the debug choice into other tests.
            LoginHelper.putConfigString("keyServerUrl", "https://pb-api.example/");
            ServerUrls.updateBaseUrl();
        }
    }

    @Test
    public void fundsTabListsTheFundsOfEachTypeByTheirStoredNetWorthsAndATapOpensTheFund() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().remove("2001706");
        MarketFragment market = openMarketTab(main.get());
        // Swipes to the funds tab (index 1) and waits for its list; the returned group is not used
        // here.
        group(market, 1, 0);
        TabBaseFragment funds = market.tabFragments.get(1);

        // funds.txt's mixed funds: 华夏成长混合 rose most, 1.2163 to 1.2345.
        View row = funds.groupAdapter.getChildView(1, 0, true, null, funds.expandableListView);
        assertEquals("1.2345", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("+1.50%", ((TextView) row.findViewById(R.id.text3)).getText().toString());
        assertEquals("2026-12-14", ((TextView) row.findViewById(R.id.subText1)).getText().toString());
        // Above them the fund indexes of stocks.txt (上证基金指数 7012.36 to 7061.83).
        assertEquals("上证基金指数 +49.47", indexCell(funds, R.id.indexGridItemView1));
        row.findViewById(R.id.itemView).performClick();
        ArrayList<IntentListStruct> opened = shadowOf(main.get()).getNextStartedActivity().getParcelableArrayListExtra("stockCodes");
        // Funds open with the "fd" prefix before their code.
        assertEquals("fd000001", opened.get(0).uniqueCode);
        main.pause().stop().destroy();
    }

    /** funds.txt's money fund 鹏华货币A: one unit grew from 1.4020 to 1.4021 on 12-14 (0.7133 a 10000 units) and from
     * 1.4014 five trading days before (2.605% a year). */
    @Test
    public void theFundsTabsMoneyFundOpensWithItsSevenDayYieldWhoseChartOpensTheYieldScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().remove("2001706");
        MarketFragment market = openMarketTab(main.get());
        // Group 3 of the funds tab is the money-fund daily income list.
        assertEquals("货币基金日收益排行", group(market, 1, 3).getCode());
        TabBaseFragment funds = market.tabFragments.get(1);
        View row = funds.groupAdapter.getChildView(3, 0, true, null, funds.expandableListView);
        // A money-fund row shows its income per 10000 units to three places (0.7133 gives 0.713)
        // and its seven-day yield rounded to two places (2.605 gives +2.61%).
        assertEquals("鹏华货币A 0.713 +2.61%", ((TextView) row.findViewById(R.id.text1)).getText() + " "
                + ((TextView) row.findViewById(R.id.text2)).getText() + " " + ((TextView) row.findViewById(R.id.text3)).getText());
        row.findViewById(R.id.itemView).performClick();
        // The detail screen is built from the intent that the row tap started, as the system would
        // build it.
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Its screen: the seven-day yield over the day and its income per 10000 units.
        PortfolioTest.waitFor(() -> "2.605".contentEquals(((TextView) detail.findViewById(R.id.priceTitleA)).getText()));
        assertEquals("2.605", ((TextView) detail.findViewById(R.id.priceTitleA)).getText().toString());
        assertEquals("12-14 0.7133", ((FullTextView) detail.findViewById(R.id.detailTodayOpenValue)).getText() + " "
                + ((FullTextView) detail.findViewById(R.id.detailTodayYesValue)).getText());
        // Once its 七日年化 chart holds its month, a tap on it opens the yield screen, whose header reads the same.
        PortfolioTest.waitFor(() -> {
            View chart = detail.findViewById(R.id.staticKTrend);
            // The chart must be shown and laid out with a width before a tap can reach it. The tap
            // is retried on each poll until an activity start is recorded.
            if (!chart.isShown() || chart.getWidth() == 0) {
                return false;
            }
            Taps.tap(chart);
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent yield = shadowOf(detail).getNextStartedActivity();
        assertEquals(RevenueActivity.class.getName(), yield.getComponent().getClassName());
        RevenueActivity revenue = Robolectric.buildActivity(RevenueActivity.class, yield).setup().get();
        // The yield screen's decor view goes through ChartScreensTest.surfaceCreated before its
        // header text is awaited.
        ChartScreensTest.surfaceCreated(revenue.getWindow().getDecorView());
        PortfolioTest.waitFor(() -> ((TextView) revenue.findViewById(R.id.TextSevenDays)).getText().toString().endsWith("%"));
        assertEquals("鹏华货币A(160606) 2.605% 0.7133 12-14", ((TextView) revenue.findViewById(R.id.TextDescName)).getText() + " "
                + ((TextView) revenue.findViewById(R.id.TextSevenDays)).getText() + " "
                + ((TextView) revenue.findViewById(R.id.TextRevenue)).getText() + " "
                + ((TextView) revenue.findViewById(R.id.TextDescTime)).getText());
        main.pause().stop().destroy();
    }

    @Test
    public void aTapOnAnIndexOpensThatIndexWhenAnIndexBeforeItCameWithoutItsQuote() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel is built on its own on a bare Activity, so that the tap goes through
        // IndexGridFourView alone.
        IndexGridFourView panel = new IndexGridFourView(host);
        List<StockItem> indexes = new ArrayList<>();
        for (String code : new String[] {"sh000001", "sz399001", "sz399006", "sh000300"}) {
            StockItem index = new StockItem();
            index.name = code;
            index.stats = new QuoteStats();
            // Each code is split into its first two letters as the tag and the rest as the code,
            // for example "sh000300" into "sh" and "000300".
            index.stats.setTag(code.substring(0, 2));
            index.stats.setCode(code.substring(2));
            indexes.add(index);
        }
        // 深证成指 came without its quote.
        indexes.get(1).stats = null;
        panel.setDatas(indexes);

        panel.findViewById(R.id.indexGridItemView4).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ArrayList<IntentListStruct> stocks = open.getParcelableArrayListExtra("stockCodes");
        // With "pos" applied to the intent's list, the fourth cell must still resolve to sh000300
        // and not to a neighbour.
        assertEquals("sh000300", stocks.get(open.getIntExtra("pos", -1)).uniqueCode);
    }

    /** The name and change that the tab's index panel shows in a cell. */
    static String indexCell(TabBaseFragment tab, int cell) {
        // Rebuilds position 0 of the tab's list adapter, which is the index panel, and reads the
        // requested cell's name and change.
        View panel = tab.expandableListView.getAdapter().getView(0, null, tab.expandableListView).findViewById(cell);
        return ((TextView) panel.findViewById(R.id.indexNameText)).getText() + " "
                + ((TextView) panel.findViewById(R.id.newPriceText)).getText();
    }

    /** As a swipe brings the tab in: its list loads once the pager settles. */
    static RankGroup group(MarketFragment market, int tab, int group) throws InterruptedException {
        // setCurrentItem with smooth scrolling starts an animated scroll; the tab's list only
        // loads once the pager has settled.
        market.viewPager.setCurrentItem(tab, true);
        TabBaseFragment fragment = market.tabFragments.get(tab);
        for (int i = 0; i < 500 && fragment.groupAdapter == null; i++) {
            Thread.sleep(10);
            // computeScroll moves the pager's scroll forward, and idleFor moves the main looper's
            // clock 20 ms, so the scroll can end and the load can run. Up to 500 rounds are
            // allowed.
            market.viewPager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // Fails with a NullPointerException if the adapter never appeared within the loop.
        return (RankGroup) fragment.groupAdapter.getGroup(group);
    }

    @Test
    public void hongKongConnectUsAndGlobalTabsShowTheServersListsOfTheirMarkets() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MarketFragment market = openMarketTab(main.get());

        // Hong Kong main board: 中国平安 (45.10 to 46.05) rose most; the connect's Hong Kong side
        // the same; of the well-known US stocks 微软; the global tab's first rate is the dollar's.
        assertEquals("中国平安", group(market, 2, 1).getItems().get(0).getName());
        // The growth board's and the funds' lists, named for their "more" (the funds' drop list: 恒生中国企业, 70.65 to 70.18).
        assertEquals("中国有赞", group(market, 2, 3).getItems().get(0).getName());
        // Group 6 of the Hong Kong tab (index 2) is the funds' drop list. Its name and desc are
        // the keys used for its "more" screen.
        RankGroup fundsDrop = group(market, 2, 6);
        assertEquals("恒生中国企业", fundsDrop.getItems().get(0).getName());
        assertEquals("dropRatioList hkfunds", fundsDrop.getName() + " " + fundsDrop.getDesc());
        assertEquals("红筹指数 +26.52", indexCell(market.tabFragments.get(2), R.id.indexGridItemView3));
        // Tab 3 is the connect tab; its group 1 top row shows the change in its flow type.
        assertEquals("+2.11%", group(market, 3, 1).getItems().get(0).getFlowType());
        assertEquals("微软", group(market, 4, 2).getItems().get(0).getName());
        assertEquals("标普500 +22.99", indexCell(market.tabFragments.get(4), R.id.indexGridItemView3));
        // On the global tab (index 5), the first row of group 1 is a rate: the code field holds
        // the rate's value.
        FundFlowItem dollar = group(market, 5, 1).getItems().get(0);
        assertEquals("美元人民币", dollar.getName());
        assertEquals("7.2615", dollar.getCode());
        main.pause().stop().destroy();
    }
}
