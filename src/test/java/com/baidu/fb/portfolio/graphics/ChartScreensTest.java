package com.baidu.fb.portfolio.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.R;
import com.baidu.fb.chart.shape.MarkedSegmentedText;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.shape.TextItemGroup;
import com.baidu.fb.chart.shape.TooltipShape;
import com.baidu.fb.chart.shape.TransformableScene;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.staticchart.StaticRender;
import com.baidu.fb.portfolio.graphics.staticchart.StaticTrendChartView;
import com.baidu.fb.portfolio.graphics.staticchart.StockStaticChartController;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;
import com.baidu.fb.portfolio.graphics.view.TrendChartActivity;
import com.baidu.fb.portfolio.graphics.view.TrendChartCallback;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.view.netvalue.NetValueActivity;
import com.baidu.fb.portfolio.graphics.view.revenue.RevenueActivity;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsfragmentBase;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.MACD;
import dalberen.pb.Mash;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The landscape chart screens that the stock screen's chart opens, fed by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    private static TrendChartView chartView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TrendChartView found = chartView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof TrendChartView ? (TrendChartView) view : null;
    }

    /** Presses and holds a finger on the chart at x, y until its crosshair shows, and reads the crosshair's tip. */
    public static String heldTip(View chart, float x, float y) throws ReflectiveOperationException {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 1));
        Field render = StaticTrendChartView.class.getDeclaredField("render");
        render.setAccessible(true);
        Field crosshair = render.getType().getDeclaredField("crosshair");
        crosshair.setAccessible(true);
        Field label = TooltipShape.class.getDeclaredField("label");
        label.setAccessible(true);
        String tip = ((TextItem) label.get(crosshair.get(render.get(chart)))).getText();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        return tip;
    }

    /** daily.txt and stocks.txt: sh600000's 20 days and today, when it closed at 10.41 up 1.56%, its last five closes averaging 10.178. */
    @Test
    public void theStockScreensDayChartOpensFullScreenWithTheServedCandles() throws Exception {
        ActivityController<StockDetailActivity> screen = StockDetailTest.stockScreen();
        StockDetailActivity detail = screen.get();
        StaticTrendChartView small = detail.findViewById(R.id.staticKTrend);
        Method cache = small.getStaticRender().getClass().getMethod("getDataCache");
        Method data = cache.getReturnType().getMethod("getData", ChartType.class);
        data.setAccessible(true);
        // Touched first, the minute chart keeps its right 30% for the five levels; the day-K chart answers a press there all the same.
        PortfolioTest.waitFor(() -> chartData(data, cache, small, ChartType.MINUTES) != null);
        heldTip(small, 10, small.getHeight() / 4f);
        // Released, the header turns back from the pressed minute's values to the period tabs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewAnimator) detail.findViewById(R.id.headerGroup)).getDisplayedChild());
        detail.findViewById(102).performClick();
        // A tap (a quick touch and release) opens the full screen once the chart has its data.
        Intent[] started = new Intent[1];
        PortfolioTest.waitFor(() -> {
            small.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            small.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            return (started[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        Intent intent = started[0];
        assertTrue(String.valueOf(heldTip(small, ChartRectLayout.upperRect.right - 2, small.getHeight() / 4f)).matches("\\d+\\.\\d+"));
        // Held on the price panel, the crosshair tells a price of the days shown (9.68 to 11.25), not a volume.
        double price = Double.parseDouble(heldTip(small, small.getWidth() / 2f, small.getHeight() / 4f));
        assertTrue(price + "", price >= 9.68 && price <= 11.25);
        // Held on the left, the MA legend moves to the right, its highlight box with it (the box stayed at the left, over 11.25).
        heldTip(small, ChartRectLayout.upperRect.left + 2, small.getHeight() / 4f);
        Field overlay = StaticRender.class.getDeclaredField("overlay");
        overlay.setAccessible(true);
        RectF box = new RectF();
        List<Float> texts = new ArrayList<>();
        ((ShapeGroup) overlay.get(small.getStaticRender())).getChildren().stream().filter(MarkedSegmentedText.class::isInstance).findFirst().get()
                .draw(new Canvas(Bitmap.createBitmap(small.getWidth(), small.getHeight(), Bitmap.Config.ARGB_8888)) {
                    float dx;

                    @Override
                    public void translate(float x, float y) {
                        dx += x;
                    }

                    @Override
                    public void drawRect(Rect rect, Paint paint) {
                        box.set(rect);
                        box.offset(dx, 0);
                    }

                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        texts.add(x + dx);
                    }
                });
        assertTrue(box + " " + texts, texts.size() == 3 && box.left > small.getWidth() / 2f && texts.stream().allMatch(x -> x >= box.left && x <= box.right));
        assertEquals(ChartType.DAILY, intent.getSerializableExtra("ChartType"));
        ActivityController<TrendChartActivity> full = Robolectric.buildActivity(TrendChartActivity.class, intent).setup();
        TrendChartActivity chart = full.get();
        assertEquals("10.41", text(chart, R.id.TextDescPrice));
        assertTrue(chart.findViewById(R.id.TextDescPrice).getHeight() > 0);

        // What the chart's GL thread does once its surface exists (Robolectric makes none); the chart then asks for its candles.
        Field field = TrendChartView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        GLRenderer renderer = (GLRenderer) field.get(chartView(chart.getWindow().getDecorView()));
        renderer.onSurfaceChanged(null, 1920, 1080);
        PortfolioTest.waitFor(renderer::hasChartData);
        Field loaded = GLRenderer.class.getDeclaredField("chartData");
        loaded.setAccessible(true);
        List<Mash> candles = ((KlineDataSet) loaded.get(renderer)).getItems();
        // Oldest first, left to right: the newest day stands at the right.
        assertEquals(21, candles.size());
        assertEquals(20261116, candles.get(0).date.intValue());
        assertEquals(20261214, candles.get(20).date.intValue());
        assertEquals(10.41f, candles.get(20).kline.close, 0.001f);
        assertEquals(10.178f, candles.get(20).ma5.avgPrice, 0.001f);
        renderer.onDrawFrame(null);
        full.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    /** daily.txt and stocks.txt: sh600000's 21 closes give the last day MACD(12,26,9) DIF -0.148, DEA -0.192, MACD 0.088. */
    @Test
    public void aTapOnTheDayChartsLowerPanelShowsTheServedMacdThere() throws Exception {
        StockDetailActivity detail = StockDetailTest.stockScreen().get();
        StaticTrendChartView small = detail.findViewById(R.id.staticKTrend);
        detail.findViewById(102).performClick();
        Method cache = small.getStaticRender().getClass().getMethod("getDataCache");
        Method chart = cache.getReturnType().getMethod("getData", ChartType.class);
        chart.setAccessible(true);
        PortfolioTest.waitFor(() -> chartData(chart, cache, small, ChartType.DAILY) != null);
        standin.Data.Stock stock = standin.StandIn.start().data.stock("sh", "600000");
        try {
            // Each tap on the lower panel moves on to the next indicator: volume, mood, MACD.
            RectF lower = ChartRectLayout.lowerRect;
            for (int i = 0; i < 2; i++) {
                small.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lower.centerX(), lower.centerY(), 0));
                small.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, lower.centerX(), lower.centerY(), 0));
            }
            assertEquals(KIndexType.MACD, CommonEnv.getKIndexType());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            PortfolioTest.waitFor(() -> chartData(chart, cache, small, ChartType.DAILY) != null);
            ChartGroup group = chartData(chart, cache, small, ChartType.DAILY);
            Field data = StaticRender.class.getDeclaredField("requestData");
            data.setAccessible(true);
            List<Mash> bars = ((KlineDataSet) data.get(small.getStaticRender())).getItems();
            MACD last = bars.get(bars.size() - 1).macd;
            assertEquals(-0.148f, last.diff, 0.001f);
            assertEquals(-0.192f, last.dea, 0.001f);
            assertEquals(0.088f, last.macd, 0.001f);
            // The DIF and DEA lines go to the layer mapped onto the lower panel.
            assertEquals(2, group.getLabelLayer().getChildren().stream().filter(SeriesLayer.class::isInstance).count());
            // The date under the bars ("2026-12") reads on the chart's white.
            Field top = TransformableScene.class.getDeclaredField("topLabels");
            top.setAccessible(true);
            TextItem date = ((TextItemGroup) top.get(group)).getItems().stream().filter(t -> "2026-12".equals(t.getText())).findFirst().get();
            assertTrue(ColorUtils.calculateContrast(date.getPaint2().getColor(), Color.WHITE) >= 3);
            // The quote moves while the day-K is open: its day increment turns today's (newest) bar to the new price.
            stock.price = 10.30;
            pollQuote(detail);
            PortfolioTest.waitFor(() -> Math.abs(lastBar(small).kline.close - 10.30f) < 0.001f);
            assertEquals(10.30f, lastBar(small).kline.close, 0.001f);
        } finally {
            // Polled back, the K-line cache that later screens start from holds the stored day again.
            stock.price = 10.41;
            pollQuote(detail);
            PortfolioTest.waitFor(() -> Math.abs(lastBar(small).kline.close - 10.41f) < 0.001f);
            CommonEnv.setCurrentKIndexType(KIndexType.TURN_OVER);
        }
    }

    /** What each polled quote does to the chart shown (Robolectric's network is no wifi or mobile one, so the screen polls none). */
    private static void pollQuote(StockDetailActivity detail) throws ReflectiveOperationException {
        Field controller = StockDetailsfragmentBase.class.getDeclaredField("staticChart");
        controller.setAccessible(true);
        Object page = detail.getSupportFragmentManager().getFragments().stream().filter(StockDetailsfragmentBase.class::isInstance).findFirst().get();
        ((StockStaticChartController) controller.get(page)).resumeRealtime();
    }

    private static Mash lastBar(StaticTrendChartView view) {
        try {
            Field data = StaticRender.class.getDeclaredField("requestData");
            data.setAccessible(true);
            List<Mash> bars = ((KlineDataSet) data.get(view.getStaticRender())).getItems();
            return bars.get(bars.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T chartData(Method chart, Method cache, StaticTrendChartView view, ChartType type) {
        try {
            return (T) chart.invoke(cache.invoke(view.getStaticRender()), type);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the chart's GL thread does once its surface exists (Robolectric makes none): asks the screen for its type's data. */
    public static void surfaceCreated(View view) throws ReflectiveOperationException {
        if (view instanceof TrendChartView) {
            Field listener = TrendChartView.class.getDeclaredField("holdListener");
            Field type = TrendChartView.class.getDeclaredField("chartType");
            listener.setAccessible(true);
            type.setAccessible(true);
            ((TrendChartCallback) listener.get(view)).onChartTypeSelected((ChartType) type.get(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaceCreated(((ViewGroup) view).getChildAt(i));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** funds.txt: 110011 grew from 3.8810 three months ago to 4.2150, 沪深300 fell from 4604.76 (closes.txt's 09-11) to 3889.79;
     * one unit of the money fund 160606 grew from 1.4014 a week ago to 1.4021. */
    @Test
    public void netValueAndRevenueScreensShowTheFundsServedReturns() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetValueActivity.start(caller, "110011", ChartType.WORTH_3, "易方达优质精选(110011)", 12, 0);
        Intent worth = shadowOf(caller).getNextStartedActivity();
        assertEquals(NetValueActivity.class.getName(), worth.getComponent().getClassName());
        NetValueActivity netValue = Robolectric.buildActivity(NetValueActivity.class, worth).setup().get();
        surfaceCreated(netValue.getWindow().getDecorView());
        PortfolioTest.waitFor(() -> text(netValue, R.id.TextHS).endsWith("%"));
        // Top to bottom, each return stands under its caption: the fund's, then the 沪深300's (the chart legend's word).
        ViewGroup texts = (ViewGroup) netValue.findViewById(R.id.TextHS).getParent();
        StringBuilder read = new StringBuilder();
        int hs = texts.indexOfChild(netValue.findViewById(R.id.TextHS));
        for (int i = hs - 3; i <= hs; i++) {
            read.append(((TextView) texts.getChildAt(i)).getText()).append('/');
        }
        assertEquals("三月收益: /8.61%/同期沪深300/-15.53%/", read.toString());

        RevenueActivity.start(caller, "160606", ChartType.SEVEN_ANNUAL_1, "鹏华货币A(160606)", 13, 0);
        RevenueActivity revenue = Robolectric.buildActivity(RevenueActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        surfaceCreated(revenue.getWindow().getDecorView());
        PortfolioTest.waitFor(() -> text(revenue, R.id.TextSevenDays).endsWith("%"));
        // Each figure stands under its caption (the fund screen's 七日年化, 万份收益, 日期).
        ViewGroup header = (ViewGroup) revenue.findViewById(R.id.TextDescTime).getParent();
        StringBuilder heading = new StringBuilder();
        for (int i = 1; i <= header.indexOfChild(revenue.findViewById(R.id.TextDescTime)); i++) {
            heading.append(((TextView) header.getChildAt(i)).getText()).append('/');
        }
        assertEquals("七日年化/2.605%/万份收益/0.7133/日期/12-14/", heading.toString());
    }
}
