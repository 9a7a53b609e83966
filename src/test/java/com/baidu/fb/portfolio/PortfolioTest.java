package com.baidu.fb.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.search.SearchActivity;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    private static List<String> codes(List<StockStruct> stocks) {
        List<String> codes = new ArrayList<>();
        for (StockStruct s : stocks) {
            codes.add(s.mStockCode);
        }
        return codes;
    }

    /** Waits (the main looper's clock going on with the real time) until done holds, 30 s at most; false if it never held. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return done.getAsBoolean();
    }

    /** "name price" of each stock row of a stock list, as the rows show them. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, list).findViewById(R.id.tvName);
            if (name != null) {
                TextView close = adapter.getView(i, null, list).findViewById(R.id.tvClose);
                rows.add(name.getText() + " " + close.getText());
            }
        }
        return rows;
    }

    private static Rect box(View row, int id) {
        Rect box = new Rect();
        row.findViewById(id).getGlobalVisibleRect(box);
        return box;
    }

    @Test
    public void portfolioTabShowsTheServedQuotesAndAnAddedStockStaysOnTheServer() throws InterruptedException {
        // The first start's sync brings the device's portfolio (stubs/server/data/portfolio.txt) first.
        waitFor(() -> !CommonEnv.isFirstState());
        String group = GroupOpProxy.getInstance().getSingleGroupId();
        PortfolioManager.addStock(RuntimeEnvironment.getApplication(), "sh600519", "600519", "贵州茅台", "sh", 0, group);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(250);
        main.findViewById(R.id.rBtnPortfolio).performClick();
        waitFor(() -> main.findViewById(R.id.listView1) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView1)).getRefreshableView();
        // Priced from stocks.txt.
        waitFor(() -> rows(list).contains("贵州茅台 1502.36"));
        assertTrue(rows(list).toString(), rows(list).contains("贵州茅台 1502.36"));
        // A row stands in the header's columns: its price right of its name on the same line, the
        // change chip right of the price, its light text on the chip's red box.
        View row = list.getChildAt(list.getHeaderViewsCount());
        Rect name = box(row, R.id.tvName), close = box(row, R.id.tvClose), chip = box(row, R.id.tvNetChangeRatio);
        assertTrue(name + " " + close + " " + chip, close.left >= name.right && close.top < name.bottom
                && close.bottom > name.top && chip.left >= close.right);
        TextView change = row.findViewById(R.id.tvNetChangeRatio);
        assertTrue(ColorUtils.calculateContrast(change.getCurrentTextColor(),
                ((GradientDrawable) change.getBackground()).getColor().getDefaultColor()) >= 3);
        // A tap on the row opens the stock.
        Taps.tap(row.findViewById(R.id.tvName));
        assertEquals(StockDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The list has the tab's room: the title bar that the index popup drops from takes none of it.
        assertTrue(list.getHeight() > 0);
        // The title opens the group menu: its list is opaque over the index values that it covers.
        Taps.tap(main.findViewById(R.id.titleClick));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Taps.assertShows(menu.findViewById(R.id.popGroupListView));
        assertEquals(PixelFormat.OPAQUE, menu.findViewById(R.id.popGroupListView).getBackground().getOpacity());
        Taps.tap(menu.findViewById(R.id.popCloseImage));
        // At night too its group names read dark on the white list.
        CommonEnv.setNightMode(true);
        try {
            // A new main screen's own tab choice is a click too: one within 200 ms of the last is taken back (ClickThrottle).
            Thread.sleep(250);
            MainActivity night = Robolectric.buildActivity(MainActivity.class).setup().get();
            Thread.sleep(250);
            night.findViewById(R.id.rBtnPortfolio).performClick();
            waitFor(() -> night.findViewById(R.id.titleClick) != null);
            Taps.tap(night.findViewById(R.id.titleClick));
            ListView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.popGroupListView);
            TextView group0 = groups.getChildAt(0).findViewById(R.id.group_name);
            assertTrue(ColorUtils.calculateContrast(group0.getCurrentTextColor(), Color.WHITE) >= 4.5);
            groups.getRootView().findViewById(R.id.popCloseImage).performClick();
        } finally {
            CommonEnv.setNightMode(false);
        }
        // The title bar's search icon, tapped where it shows, opens the stock search.
        Taps.tap(main.findViewById(R.id.searchImage));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> "[]".equals(main.getSharedPreferences("fb_pending_command", Context.MODE_PRIVATE)
                .getString("pending_command_list", "")));

        // The device's list is dropped; the server's answer brings the added stock back with its price.
        PortfolioStore.getInstance().setAllStocks(new ArrayList<>());
        AdvertisementLoader.clearStocks();
        PortfolioManager.getInstance().requestRefreshAll();
        waitFor(() -> PortfolioStore.getStocksByGroup(group).size() == 5);
        List<String> stored = new ArrayList<>();
        for (StockStruct s : PortfolioStore.getStocksByGroup(group)) {
            stored.add(s.mStockName + " " + s.mClose);
        }
        assertTrue(stored.toString(), stored.contains("贵州茅台 1502.36"));
    }

    @Test
    public void addedStocksAreStoredAndListedNewestFirstAndADeletedOneLeavesTheList() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The first start's sync brings the device's portfolio from the server first.
        waitFor(() -> !CommonEnv.isFirstState());
        // As the search screen adds a stock when the user has a single group.
        String group = GroupOpProxy.getInstance().getSingleGroupId();
        PortfolioStore.getInstance().sortAllByInsertTime().clear();
        PortfolioManager.addStock(context, "sh600000", "600000", "浦发银行", "sh", 0, group);
        PortfolioManager.addStock(context, "sz000001", "000001", "平安银行", "sz", 0, group);

        // The list reads the group from the database, newest first.
        List<StockStruct> stocks = PortfolioStore.getStocksByGroup(group);
        assertEquals(Arrays.asList("000001", "600000"), codes(stocks).subList(0, 2));
        // Back on the tab, the group's list is rebuilt from the store: the added stocks are in it.
        assertEquals(Arrays.asList("000001", "600000"),
                codes(PortfolioStore.getInstance().getSortedGroupStocks(group, 0)).subList(0, 2));
        assertEquals("浦发银行", stocks.get(1).mStockName);
        assertEquals("sh", stocks.get(1).mExchange);

        AdvertisementLoader.deleteStocks(Collections.singletonList(stocks.get(0)));
        assertEquals("600000", codes(PortfolioStore.getStocksByGroup(group)).get(0));
        assertFalse(codes(PortfolioStore.getStocksByGroup(group)).contains("000001"));

        PortfolioManager.addStock(context, "sz000001", "000001", "平安银行", "sz", 0, group);
        assertEquals(Arrays.asList("000001", "600000"), codes(PortfolioStore.getStocksByGroup(group)).subList(0, 2));
    }
}
