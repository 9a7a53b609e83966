package com.baidu.fb.contrast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;

import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.fragment.ContrasListFragment;
import com.baidu.fb.contrast.fragment.ContrastDetailFragment;
import com.baidu.fb.contrast.graphics.landscape.StaticCompareLRender;
import com.baidu.fb.contrast.graphics.staticchart.ChartLayout;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareRender;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.graphics.widgets.SlideTabs;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.util.IntentListStruct;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContrastTest {

    @Test
    public void comparisonOpensWithTheStockScreensStockAndItsDetailTableShowsTheServedChanges() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContrastActivity.launchWithStruct(caller, StockDetailTest.pufa());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ContrastActivity> controller = Robolectric.buildActivity(ContrastActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ContrastActivity activity = controller.get();
        assertEquals(Arrays.asList("sh600000"), activity.getContrastCodes());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ContrasListFragment);
        // The kept comparison list comes back from its local task and is shown.
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pullToListView);
        PortfolioTest.waitFor(() -> list.getRefreshableView().getAdapter().getCount() > 0);
        assertEquals(1, list.getRefreshableView().getAdapter().getCount());
        // The list page takes the whole screen, not just the height of its rows.
        assertEquals(activity.findViewById(R.id.container).getHeight(),
                activity.getSupportFragmentManager().getFragments().get(0).getView().getHeight());

        // Compare pressed: the list hands the chosen stocks to the detail screen.
        ContrastDetailFragment detail = detail(activity, "sh600000", "sz000001", "sz301998");
        // The served comparison: one table row per title (same day, 5 days, month, quarter, half year, year, P/E, capitalization).
        ListView table = (ListView) detail.getView().findViewById(android.R.id.list);
        PortfolioTest.waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() > 0);
        assertEquals(8, table.getAdapter().getCount());
        // 昨收 10.25 -> 10.41 and 11.62 -> 11.55 (stocks.txt); daily.txt: 9.87 and 11.87 on 12-08, five closes back.
        CompareDataManager data = CompareDataManager.getInstance();
        assertEquals(Arrays.asList("1.56%", "-0.60%", "-0.93%"), data.rows.get(0));
        assertEquals(Arrays.asList("5.47%", "-2.70%", "-5.02%"), data.rows.get(1));
        // 一月, 三月, 半年, 一年 from closes.txt's 11-13, 09-14, 06-12 and 2025-12-12 (9.43 and 13.73 a year back); 中瑞医械,
        // listed 2026-06-12 (71.35), has its closes since.
        assertEquals(Arrays.asList("-3.88%", "-0.60%", "-3.41%"), data.rows.get(2));
        assertEquals(Arrays.asList("6.01%", "-18.03%", "-26.58%"), data.rows.get(3));
        assertEquals(Arrays.asList("21.05%", "-25.39%", "-19.05%"), data.rows.get(4));
        assertEquals(Arrays.asList("10.39%", "-15.88%", "-19.05%"), data.rows.get(5));
        assertEquals(Arrays.asList("6.20", "4.90", "41.20"), data.rows.get(6));
        // The chart has the height that it draws at; each value stands under its stock's name.
        assertEquals(StaticCompareRender.getChartHeight(), detail.getView().findViewById(R.id.static_compare_chart).getHeight());
        ViewGroup header = detail.getView().findViewById(R.id.table_header_scroll_lin);
        ViewGroup row = table.getChildAt(0).findViewById(R.id.table_item_scroll_lin);
        for (int i = 0; i < 2; i++) {
            assertEquals(left(header.getChildAt(i).findViewById(R.id.hscroll_item_top).getParent()),
                    left(row.getChildAt(i).findViewById(R.id.hscroll_item_top)));
        }
        // More stock columns lie to the right of the header's: its arrow shows, as the hint, once the page brings it into sight.
        View arrow = detail.getView().findViewById(R.id.right_arrow);
        arrow.requestRectangleOnScreen(new Rect(0, 0, arrow.getWidth(), arrow.getHeight()), true);
        Taps.assertShows(arrow);
        // The table scrolls with the chart: a drag up on the page brings its last row (总市值) into sight.
        View last = table.getChildAt(table.getChildCount() - 1);
        Rect seen = new Rect();
        for (int i = 0; i < 4 && !(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight()); i++) {
            Taps.dragUp((View) table.getParent().getParent(), 250);
        }
        assertTrue(seen.toString(), last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        // The period tabs read as the table's rows; 一年 tapped, the chart shows the year.
        TextView year = detail.getView().findViewById(R.id.textView6);
        assertEquals("一年", year.getText().toString());
        Taps.tap(year);
        assertEquals(StaticCompareChartView.CompareChartType.YEAR, data.getChartType());
        assertTrue(year.isSelected());
        // and it shows as picked: its text is coloured apart from the other periods'.
        assertNotEquals(((TextView) detail.getView().findViewById(R.id.textView5)).getCurrentTextColor(), year.getCurrentTextColor());

        // The landscape chart opens with the compared stocks, the screen turned.
        RuntimeEnvironment.setQualifiers("+land");
        Intent chart = new Intent().putExtra("selector_item_position", 1);
        ActivityController<ContrastChartActivity> landscape = Robolectric.buildActivity(ContrastChartActivity.class, chart).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(landscape.get().isFinishing());
        // Each landscape tab shows the period that it picks.
        SlideTabs tabs = landscape.get().findViewById(R.id.stockdetailsKlineTab);
        String[] labels = {"当日", "五日", "一月", "三月", "半年", "一年"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], tabs.getTab(i).getText().toString());
            Taps.tap(tabs.getTab(i));
            assertEquals(StaticCompareChartView.CompareChartType.values()[i], landscape.get().chartType);
        }
        View lines = landscape.get().findViewById(R.id.static_compare_chart);
        // Its lines get the height that the render draws at (the portrait width less 100dp), so their lows show.
        assertEquals(StaticCompareLRender.getContentWidth(), lines.getHeight());
        // The bands' zero axis, drawn (two lines, at ratio 0 and 1) in the layer of the stocks' lines, spans the plot: its
        // ratio units are mapped onto the chart, not drawn on one row.
        PortfolioTest.waitFor(() -> axisSpan(lines) > 0);
        assertTrue(axisSpan(lines) > lines.getHeight() / 2f);
        // Its time axis reads under the plot, 10sp as the portrait one: 12-12 a year back.
        float[] label = {-1, 0};
        lines.draw(new Canvas(Bitmap.createBitmap(lines.getWidth(), lines.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("12-12".equals(text)) {
                    float[] at = {x, y};
                    getMatrix().mapPoints(at);
                    label[0] = at[1];
                    label[1] = paint.getTextSize();
                }
            }
        });
        assertTrue(label[0] + " px", label[0] > lines.getHeight() / 2f && label[0] <= lines.getHeight());
        assertEquals(10 * lines.getResources().getDisplayMetrics().scaledDensity, label[1], 1);
        landscape.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void sameDayRowAndChartRunFromTheCloseOfTheDayBeforeAsEachQuote() throws InterruptedException {
        ContrastActivity activity = Robolectric.buildActivity(ContrastActivity.class).setup().get();
        ContrastDetailFragment detail = detail(activity, "sh600519", "sz000858", "sh600000");
        ListView table = (ListView) detail.getView().findViewById(android.R.id.list);
        assertTrue("no comparison served", PortfolioTest.waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() > 0));
        CompareDataManager data = CompareDataManager.getInstance();
        // The quotes: 贵州茅台 1502.36 on 昨收 1528.00, 五粮液 138.75 on 141.20, 浦发银行 10.41 on 10.25.
        assertEquals(Arrays.asList("-1.68%", "-1.74%", "1.56%"), data.rows.get(0));
        // The day's chart measures each line from where it starts: held there, it reads each stock's 昨收.
        View chart = detail.getView().findViewById(R.id.static_compare_chart);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ChartLayout.headerArea.left, ChartLayout.headerArea.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        GridView values = detail.getView().findViewById(R.id.gridview);
        Taps.assertShows(values);
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            prices.add(((TextView) values.getAdapter().getView(i, null, values).findViewById(R.id.stock_price_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("1528.0", "141.2", "10.25"), prices);
    }

    @Test
    public void anHkStocksMarketIconStillShowsWhenTheListComesBack() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContrastActivity.launchWithStruct(caller, StockDetailTest.stock("hk", "00700", "腾讯控股"));
        ActivityController<ContrastActivity> controller = Robolectric.buildActivity(ContrastActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.pullToListView)).getRefreshableView();
        assertTrue("the kept list is not shown", PortfolioTest.waitFor(() -> row(list, "00700") != null));
        Taps.assertShows(row(list, "00700").findViewById(R.id.ivExchange));
        // Another screen over it and back: the list draws its rows again, and the hk mark stays.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.assertShows(row(list, "00700").findViewById(R.id.ivExchange));
        controller.pause().stop().destroy();
    }

    /** The shown row of the list whose code reads so, null while none does. */
    private static View row(ListView list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvCode);
            if (text != null && code.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The detail screen that Compare opens with these stocks chosen on the list. */
    private static ContrastDetailFragment detail(ContrastActivity activity, String... codes) {
        ArrayList<StockStruct> chosen = new ArrayList<>();
        for (String code : codes) {
            chosen.add(struct(code));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_select_struct", chosen);
        activity.showFragment(new ContrastDetailFragment(), bundle);
        shadowOf(Looper.getMainLooper()).idle();
        return (ContrastDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static int left(Object view) {
        int[] at = new int[2];
        ((View) view).getLocationOnScreen(at);
        return at[0];
    }

    /** How far apart the chart draws the two lines of its zero axis, 0 before it draws them. */
    private static float axisSpan(View chart) {
        float[] span = {0};
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] pts, Paint paint) {
                if (pts.length == 8) {
                    span[0] = pts[5] - pts[1];
                }
            }
        });
        return span[0];
    }

    private static StockStruct struct(String code) {
        StockStruct s = new StockStruct();
        s.mStockUniqueCode = code;
        s.mStockCode = code.substring(2);
        s.mStockName = code;
        s.mExchange = code.substring(0, 2);
        return s;
    }
}
