package com.baidu.fb.portfolio.graphics.staticchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.graphics.LandscapeKLineTest;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.RsiChart;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.staticchart.loader.IndexChartLoader;
import com.baidu.fb.portfolio.graphics.staticchart.loader.SingleChartLoader;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.Mash;
import dalberen.pb.RSI;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPath;

/** The stock screen's portrait chart area: the served time-line on opening, then the K-lines its tabs ask for. */
@RunWith(RobolectricTestRunner.class)
public class StockChartAreaTest {

    /** Draws the chart as the screen does and returns the texts that it drew. */
    private static List<String> draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 500);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** A finger's tap on the chart's side panel: its 明细 (right) or 五档 (left) header. */
    private static void tapPanel(StaticTrendChartView chart, boolean deals) {
        RectF header = ((KlineLayer) chart.getStaticRender().getDataCache().getData(ChartType.MINUTES)).getBottomBounds();
        float x = header.centerX() + (deals ? 1 : -1) * header.width() / 4;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, header.centerY(), 0);
            chart.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void timeLineDayWeekAndMonthChartsAreLoadedFromTheServerAndDrawn() throws InterruptedException {
        ActivityController<StockDetailActivity> controller = StockDetailTest.stockScreen();
        StaticTrendChartView chart = controller.get().findViewById(R.id.staticKTrend);
        StaticRender.ChartDataCache shown = chart.getStaticRender().getDataCache();
        PortfolioTest.waitFor(() -> shown.containsType(ChartType.MINUTES));
        assertTrue(shown.containsType(ChartType.MINUTES));
        // The side panel: five levels a cent apart around stocks.txt's 10.41 (卖5 10.46 to 买5 10.37); on 明细 the
        // newest deals of minute.txt (15:00 at 10.41, 14:59 at 10.40).
        List<String> levels = draw(chart);
        assertTrue(levels.toString(), levels.containsAll(List.of("卖5", "10.46", "10.42", "买1", "10.37")));
        tapPanel(chart, true);
        List<String> deals = draw(chart);
        tapPanel(chart, false);
        assertTrue(deals.toString(), deals.containsAll(List.of("14:59", "10.40", "14:51")));
        // The tabs: time-line, five days, day, week and month K-lines.
        ChartType[] types = {null, null, ChartType.DAILY, ChartType.WEEKLY, ChartType.MONTHLY};
        for (int tab = 2; tab <= 4; tab++) {
            controller.get().findViewById(100 + tab).performClick();
            ChartType type = types[tab];
            PortfolioTest.waitFor(() -> shown.containsType(type));
            assertTrue(type.name(), shown.containsType(type));
            draw(chart);
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aStockAtItsLimitUpOffersNoLevelAboveIt() throws InterruptedException {
        IntentListStruct stock = new IntentListStruct();
        stock.code = "000002";
        stock.name = "万科A";
        stock.exchange = "sz";
        stock.uniqueCode = "sz000002";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, stock);
        StaticTrendChartView chart = Robolectric.buildActivity(StockDetailActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get().findViewById(R.id.staticKTrend);
        PortfolioTest.waitFor(() -> chart.getStaticRender().getDataCache().containsType(ChartType.MINUTES));
        // stocks.txt: 8.65, its 涨停 (10% over 7.86): no sell level stands past it, so 卖5 to 卖1 are empty (0.00, 0
        // lots), where they read 8.66 to 8.70, then all 8.65 over 买1's 8.65.
        List<String> levels = draw(chart);
        assertTrue(levels.toString(), levels.containsAll(List.of("卖5", "0.00", "买1", "8.61")));
        assertFalse(levels.toString(), levels.contains("8.66"));
    }

    /** minute.txt: hk00941 opened at 75.92, under stocks.txt's 昨收 76.35, and rose to 75.99 in its second minute: the
     * second volume bar rises (red) where the first falls. */
    @Test
    public void theSecondVolumeBarTakesTheColourOfTheMoveFromTheFirstMinute() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, StockDetailTest.stock("hk", "00941", "中国移动"));
        StaticTrendChartView chart = Robolectric.buildActivity(StockDetailActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get().findViewById(R.id.staticKTrend);
        PortfolioTest.waitFor(() -> chart.getStaticRender().getDataCache().containsType(ChartType.MINUTES));
        draw(chart);
        // The volume bars are the vertical strokes: their colours from the left.
        TreeMap<Float, Integer> bars = new TreeMap<>();
        chart.draw(new Canvas(Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] pts, Paint paint) {
                for (int i = 0; i + 3 < pts.length; i += 4) {
                    if (pts[i] == pts[i + 2] && pts[i + 1] != pts[i + 3]) {
                        bars.put(pts[i], paint.getColor());
                    }
                }
            }
        });
        List<Integer> colours = new ArrayList<>(bars.values());
        assertNotEquals(colours.subList(0, 2).toString(), colours.get(0), colours.get(1));
    }

    /** A K-line's first days have no RSI(6,12,24) yet: each of its lines starts at the first day that has one. */
    @Test
    public void rsiLinesStartAtTheFirstDayWithAValue() {
        KIndexType before = CommonEnv.getKIndexType();
        CommonEnv.setCurrentKIndexType(KIndexType.RSI);
        try {
            List<Mash> bars = LandscapeKLineTest.candles(30);
            for (int i = 5; i < bars.size(); i++) {
                RSI.Builder r = new RSI.Builder();
                r.rsi1 = 60f; r.rsi2 = 55f; r.rsi3 = 50f;
                Mash.Builder m = new Mash.Builder(bars.get(i));
                m.rsi = r.build(false);
                bars.set(i, m.build(false));
            }
            // The panels as a 720 by 500 chart lays them out.
            ChartRectLayout.initLayout();
            ChartRectLayout.resizeLayout(720, 500);
            ChartGroup group = new ChartGroup();
            new RsiChart(KlineDataSet.create(bars, new SparseArray<List>(), "sh600000", 4, 30, "sh600000"),
                    new ChartParams(ChartType.DAILY, false, KLineConfig.StockExchangeType.A, 0),
                    new StaticChartConfig(RuntimeEnvironment.getApplication(), null, 0)).draw(group);
            int lines = 0;
            for (Object layer : group.getLabelLayer().getChildren()) {
                if (layer instanceof SeriesLayer) {
                    // A line begun by a lineTo runs from the panel's corner to the first value.
                    List<ShadowPath.Point> points = shadowOf(((SeriesLayer) layer).getItem(0).path).getPoints();
                    assertEquals(points.toString(), ShadowPath.Point.Type.MOVE_TO, points.get(0).getType());
                    lines++;
                }
            }
            assertEquals(3, lines);
        } finally {
            CommonEnv.setCurrentKIndexType(before);
        }
    }

    /** A time-line's data set that reaches a K-line loader leaves it an empty chart, as any other failure does. */
    @Test
    public void aKLineLoaderGivenATimeLineKeepsAnEmptyChart() {
        ChartParams params = new ChartParams(ChartType.DAILY, false, KLineConfig.StockExchangeType.A, 0);
        StaticChartConfig config = new StaticChartConfig(RuntimeEnvironment.getApplication(), null, 0);
        SingleChartLoader kline = new SingleChartLoader();
        kline.load(new TimelineChart(new ArrayList<>()), params, config);
        assertNotNull(kline.getChart());
        IndexChartLoader line = new IndexChartLoader();
        line.load(new TimelineChart(new ArrayList<>()), params, config);
        assertNotNull(line.getChart());
    }
}
