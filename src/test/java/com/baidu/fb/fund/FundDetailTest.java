/*
 * Drives a fund's stock-detail screen through Robolectric and checks what its header, net-value
 * chart, tab pages and portfolio row show from the served data. The shared helper tabs launches
 * the detail activity from a bare caller, waits for the slide widget and returns its tab
 * container. Each test then clicks tabs by index, polls with PortfolioTest.waitFor until an
 * adapter fills, and reads views through text and find. Chart internals are reached by reflection
 * through field, so renaming the private chart fields it reads breaks these tests.
 */
package com.baidu.fb.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.graphics.ChartScreensTest;
import com.baidu.fb.portfolio.graphics.staticchart.StaticTrendChartView;
import com.baidu.fb.portfolio.graphics.staticchart.layer.LayerGroup;
import com.baidu.fb.portfolio.graphics.view.netvalue.NetValueActivity;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.widgets.StockDetailsSlideWidgets;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A fund's detail screen: its returns, holdings and managers tabs show what the stand-in computed from funds.txt and its files. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailTest {

    /**
     * Depth-first search that returns the first view of the given type that is also shown, testing
     * a view before its children and the children in index order, or null if none matches; a match
     * that is not shown is skipped but its subtree is still searched, which keeps a hidden tab
     * page of the same type from being picked.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads only a field declared on exactly the given class, not an inherited one, which is why
     * the matrix is read through ChartElement.class rather than the layer's own class;
     * getDeclaredField throws NoSuchFieldException when the name is absent.
     */
    private static Object field(Class<?> type, String name, Object of) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * not in the row's tree.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The stock screen of a stock or fund, and its row of tabs once shown. */
    static ViewGroup tabs(String exchange, String code, String name, int asset) throws InterruptedException {
        // A plain activity acts as the caller so that the start made by launch is recorded by its
        // shadow instead of opening anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = StockDetailTest.stock(exchange, code, name);
        // The tests pass 12 for the fund and 0 for the share.
        stock.asset = asset;
        StockDetailActivity.launch(caller, stock);
        // The recorded intent is replayed into a real StockDetailActivity, so the screen gets
        // exactly the extras that launch put on it.
        StockDetailActivity screen = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        // The widget need not be shown right after setup, so the lookup is polled; find runs once
        // more afterwards because the lambda keeps no result.
        PortfolioTest.waitFor(() -> find(root, StockDetailsSlideWidgets.class) != null);
        return find(root, StockDetailsSlideWidgets.class).findViewById(R.id.container);
    }

    @Test
    public void aFundsTabsShowItsServedReturnsHoldingsAndManagers() throws ReflectiveOperationException, InterruptedException {
        ViewGroup tabs = tabs("fd", "110011", "易方达优质精选", 12);
        View root = tabs.getRootView();
        // The header: funds.txt's net worth of 12-14, up from 4.1860. Once the chart holds the month of net worths that
        // it asked for, a tap on it opens the net-value screen.
        PortfolioTest.waitFor(() -> "4.2150".equals(text(root, R.id.priceTitleA)));
        // 4.2150 - 4.1860 = 0.0290, and 0.0290 / 4.1860 is about 0.6928%, which shows with a sign
        // and two places as +0.69%.
        assertEquals("4.2150", text(root, R.id.priceTitleA));
        assertEquals("+0.69%", text(root, R.id.priceTitleC));
        assertEquals("混合型", text(root, R.id.stockTag1));
        // The detail activity's shadow records the net-value screen that the chart tap starts.
        ShadowActivity screen = shadowOf((Activity) tabs.getContext());
        PortfolioTest.waitFor(() -> {
            // The chart shows once its page is laid out.
            View chart = root.findViewById(R.id.staticKTrend);
            // A tap before the chart has a width would land on nothing, so the poll returns false
            // and tries again.
            if (!chart.isShown() || chart.getWidth() == 0) {
                return false;
            }
            // The tap repeats on each poll until a start is recorded; peek leaves that start in
            // place for getNextStartedActivity below.
            Taps.tap(chart);
            return screen.peekNextStartedActivity() != null;
        });
        assertEquals(NetValueActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // Held on the chart, the crosshair tells the fund's gain since the month's first day (up to 4.77%, 4.0230 to 4.2150).
        View held = root.findViewById(R.id.staticKTrend);
        // Held at half the width and a quarter of the height; 4.77 is (4.2150 - 4.0230) / 4.0230 =
        // 0.192 / 4.023, about 4.7726%, so the tip must be positive and no greater.
        String tip = ChartScreensTest.heldTip(held, held.getWidth() / 2f, held.getHeight() / 4f);
        double gain = Double.parseDouble(tip.replace("%", ""));
        assertTrue(tip, tip.endsWith("%") && gain > 0 && gain <= 4.77);
        // The layer that holds the chart's lines (0..1 units) maps them onto most of the chart's height, not into one row.
        Object render = field(StaticTrendChartView.class, "render", root.findViewById(R.id.staticKTrend));
        Object cache = field(render.getClass(), "dataCache", render);
        LayerGroup worth = (LayerGroup) ((Map<?, ?>) field(cache.getClass(), "renders", cache)).values().iterator().next();
        int lines = 0;
        // All three layers are checked, but only those with a SeriesLayer child are measured.
        for (ShapeGroup layer : new ShapeGroup[] {worth.getGridLayer(), worth.getSeriesLayer(), worth.getLabelLayer()}) {
            if (layer.getChildren().stream().anyMatch(SeriesLayer.class::isInstance)) {
                // These are the points (0,0) and (0,1); after mapping, span[3] - span[1] is the
                // pixel height of one line unit, which must exceed half the view's height.
                float[] span = {0, 0, 0, 1};
                ((Matrix) field(ChartElement.class, "matrix", layer)).mapPoints(span);
                assertTrue(span[3] - span[1] + " px", span[3] - span[1] > root.findViewById(R.id.staticKTrend).getHeight() / 2);
                lines++;
            }
        }
        // Keeps the check from passing when no layer held a series at all.
        assertTrue(lines > 0);
        // Its highest and lowest gain read at 10sp (the chart's chartTextSize).
        List<Float> sizes = new ArrayList<>();
        View chart = root.findViewById(R.id.staticKTrend);
        // The overriding Canvas draws nothing and records only the size of text ending in %, so
        // the bitmap stays blank; other drawText overloads are not captured.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.endsWith("%")) {
                    sizes.add(paint.getTextSize());
                }
            }
        });
        assertTrue(sizes.toString(), sizes.size() >= 2);
        // The smallest recorded size must equal 10sp in pixels, 10 times scaledDensity, within 1
        // px.
        assertEquals(10 * chart.getResources().getDisplayMetrics().scaledDensity, Collections.min(sizes), 1);

        // Returns (the first tab): funds.txt's 110011 grew 1.76% in a week, second of the two mixed funds (mean 2.28%).
        tabs.getChildAt(0).performClick();
        // Polls until the returns list is shown with more than one group.
        PortfolioTest.waitFor(() -> find(root, ExpandableListView.class) != null
                && find(root, ExpandableListView.class).getExpandableListAdapter().getGroupCount() > 1);
        ExpandableListAdapter returns = find(root, ExpandableListView.class).getExpandableListAdapter();
        // Group 0, child 0 is the one-week row; a null convertView and parent make the adapter
        // inflate a fresh row.
        View week = returns.getChildView(0, 0, false, null, null);
        assertEquals("近一周", text(week, R.id.stockDetailFicomeSelection));
        assertEquals("+1.76%", text(week, R.id.stockDetailFicomeStageRadio));
        assertEquals("+2.28%", text(week, R.id.stockDetailFicomeSimilarAve));
        // With a mean of 2.28% over two funds, the other fund's 2 × 2.28 - 1.76 = 2.80% ranks
        // above 1.76%, so this fund is 2 of 2.
        assertEquals("2/2", text(week, R.id.stockDetailFicomeSimilarRank));

        // Holdings: fundholdings.txt's four stocks of 110011 between header and footer, 贵州茅台 first, down 1.68% today.
        tabs.getChildAt(1).performClick();
        // More than two rows is required because the header and footer alone make two.
        PortfolioTest.waitFor(() -> find(root, ListView.class) != null && find(root, ListView.class).getAdapter().getCount() > 2);
        ListAdapter holdings = find(root, ListView.class).getAdapter();
        // Position 1, because position 0 is the header.
        View first = holdings.getView(1, null, null);
        // Four holdings plus the header and footer make six.
        assertEquals(6, holdings.getCount());
        assertEquals("贵州茅台", text(first, R.id.tvName));
        assertEquals("9.85%", text(first, R.id.tvClose));
        assertEquals("-1.68%", text(first, R.id.tvNetChangeRatio));

        // Managers: 张坤 runs 110011 (since 2018-09-05; up 16.69% over funds.txt's year) and 110022, and ran 000001.
        tabs.getChildAt(2).performClick();
        // The managers tab is found by the same ListView type as the holdings tab, so the poll
        // also waits for a Manager as the first item, which tells the two pages apart.
        PortfolioTest.waitFor(() -> find(root, ListView.class) != null && find(root, ListView.class).getAdapter().getCount() > 0
                && find(root, ListView.class).getAdapter().getItem(0) instanceof Manager);
        ListAdapter managers = find(root, ListView.class).getAdapter();
        // Each manager row is itself an ExpandableListView: group 0 holds the two funds run now
        // and group 1 the one run before.
        ExpandableListView manager = (ExpandableListView) managers.getView(0, null, null);
        View child = manager.getExpandableListAdapter().getChildView(0, 0, false, null, null);
        assertEquals("2018-09-05", text(child, R.id.stockDetailFundMangerExpandChildTime));
        assertEquals("+16.69%", text(child, R.id.stockDetailFundMangerExpandChildReturn));
        // 同期沪深300: sh000300 from the oldest of its stored closes (4347.22, 2025-12-12) to 3889.79.
        assertEquals("-10.52%", text(child, R.id.stockDetailFundMangerExpandChildHS));
        assertEquals("张坤", text(manager, R.id.stockDetailFundManagerName));
        assertEquals(2, manager.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, manager.getExpandableListAdapter().getChildrenCount(1));
    }

    /** A share's money-flow tab: the main net inflow of daily.txt's last four days of sh600000 and today's. */
    @Test
    public void aStocksMoneyFlowTabShowsItsLastFiveDays() throws InterruptedException {
        ViewGroup tabs = tabs("sh", "600000", "浦发银行", 0);
        tabs.getChildAt(1).performClick();
        View root = tabs.getRootView();
        // The label may not exist yet, so the null check comes before text, which would throw on a
        // missing view.
        PortfolioTest.waitFor(() -> root.findViewById(R.id.minusStickTv5) != null
                && "12-14".equals(text(root, R.id.minusStickTv5)));
        assertEquals("12-14", text(root, R.id.minusStickTv5));
        // Label 1 holds the oldest of the five days and label 5 the latest.
        assertEquals("12-08", text(root, R.id.minusStickTv1));
    }

    @Test
    public void aFundAddedToThePortfolioShowsItsNetWorthOfItsDay() throws InterruptedException {
        PortfolioTest.waitFor(() -> !CommonEnv.isFirstState());
        // As a fund's screen adds it (asset 12). funds.txt: 易方达优质精选's 4.2150 of 2026-12-14, where its row read "- -".
        PortfolioManager.addStock(RuntimeEnvironment.getApplication(), "fd110011", "110011", "易方达优质精选", "fd", 12,
                GroupOpProxy.getInstance().getSingleGroupId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(250); // a tab click within 200 ms of the screen's own is taken back (ClickThrottle)
        main.findViewById(R.id.rBtnPortfolio).performClick();
        PortfolioTest.waitFor(() -> main.findViewById(R.id.listView1) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView1)).getRefreshableView();
        // waitFor returns whether the condition came true, so a timeout fails here; the message
        // lists the rows as they were before the wait, because it is built first.
        assertTrue(PortfolioTest.rows(list).toString(), PortfolioTest.waitFor(() -> PortfolioTest.rows(list).contains("易方达优质精选 4.2150")));
        List<String> days = new ArrayList<>();
        // Every adapter row is inflated and the time of each row named for the fund is kept, so a
        // second row for the fund would make the list longer than one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows without a tvName are skipped.
            if (row.findViewById(R.id.tvName) != null && "易方达优质精选".contentEquals(((TextView) row.findViewById(R.id.tvName)).getText())) {
                days.add(((TextView) row.findViewById(R.id.tvTime)).getText().toString());
            }
        }
        assertEquals(List.of("2026-12-14"), days);
    }
}
