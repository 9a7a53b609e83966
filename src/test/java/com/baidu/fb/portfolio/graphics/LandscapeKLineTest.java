/*
 * Checks the landscape K-line chart's GL renderer and the K-line chart builder by feeding them
 * made-up candle, time-line, net-worth and seven-day-annual data and then checking what they
 * produce. The public static builders candles and timeline also serve other tests, such as the
 * portrait chart test. surface() makes a renderer sized 1920 by 1080 whose callback counts
 * refreshes, and drawFrames drives it through setChartType, loadData and onDrawFrame in that
 * order. Tests that change CommonEnv's global follow type or index type save the old value and
 * restore it in a finally block, so later tests see it unchanged.
 */
package com.baidu.fb.portfolio.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.baidu.fb.FbApplication;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.KlineFollowType;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.common.chart.TimelineData;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.opengl.helper.GLRendererCallback;
import com.baidu.fb.portfolio.graphics.chart.KLineChartBuilder;
import com.baidu.fb.portfolio.graphics.chart2.ChartGroup;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.MultiLayerElement;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

import dalberen.pb.Boll;
import dalberen.pb.Kline;
import dalberen.pb.Mash;
import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;
import dalberen.pb.StockTimeline;
import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The landscape K-line chart's GL renderer, fed as TrendChartView feeds it (GL calls do nothing here). */
@RunWith(RobolectricTestRunner.class)
public class LandscapeKLineTest {

    /**
     * Builds n daily bars that climb by one per day, each closing half a point over its open; for
     * example, i = 2 gives open 12, close 12.5, high 13, low 11.5 and volume 3000, with the date
     * integer counting up by one from the first bar.
     */
    public static List<Mash> candles(int n) {
        List<Mash> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Kline.Builder k = new Kline.Builder();
            k.open = 10f + i; k.close = 10.5f + i; k.high = 11f + i; k.low = 9.5f + i;
            // preClose equals the open, and netChangeRatio is fixed at 1 for every bar.
            k.volume = 1000L * (i + 1); k.amount = 10000d * (i + 1); k.preClose = 10f + i; k.netChangeRatio = 1f;
            Mash.Builder m = new Mash.Builder();
            m.date = 20150101 + i;
            m.kline = k.build(false);
            list.add(m.build(false));
        }
        return list;
    }

    /** As TimelineLoader answers: the points with the reply's summary, for phase 0 (time-line) or 2 (5-day). */
    public static TimelineChart timeline(int n, int phase) {
        // Builds n points of the same day whose time integer steps by 100 per point and whose
        // price cycles through seven steps of 0.1 from 10; for example, i = 8 gives price 10.1 and
        // volume 900.
        List<TimeLine> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            TimeLine.Builder t = new TimeLine.Builder();
            t.date = 20150105; t.time = 93000 + i * 100; t.price = 10f + (i % 7) * 0.1f; t.volume = 100 * (i + 1);
            t.avgPrice = 10.2f; t.preClose = 10f; t.netChangeRatio = 1f; t.amount = 1000d * (i + 1);
            list.add(t.build(false));
        }
        // The reply wraps the same point list with errorNo 0 and preClose 10, and the chart is
        // built from both the list and the TimelineData made from that reply.
        StockTimeline.Builder reply = new StockTimeline.Builder();
        reply.errorNo = 0;
        reply.preClose = 10f;
        reply.timeLine = list;
        return TimelineChart.createTimeline(list, new TimelineData(reply.build(false)), phase, false, false, "sh", 0, 0, 0);
    }

    /**
     * Counts onRefresh calls from every renderer that surface() creates; JUnit makes a new
     * instance for each test, so the count starts at zero in each test.
     */
    private int refreshes;

    private GLRenderer surface() {
        GLRenderer renderer = new GLRenderer(new GLRendererCallback() {
            @Override public void onSurfaceCreated() { }
            @Override public void onRefresh() { refreshes++; }
        }, FbApplication.getInstance());
        // Sets the landscape surface size before any data is loaded, so layout runs against 1920
        // by 1080.
        renderer.onSurfaceChanged(null, 1920, 1080);
        return renderer;
    }

    private void drawFrames(ChartType type, ChartDataSet<?> data) {
        GLRenderer renderer = surface();
        renderer.setChartType(type);
        // loadData must accept the set, or the test fails here before a frame is drawn; the params
        // pass the chart type, false, the A exchange type and 0.
        assertTrue(renderer.loadData(data, new ChartParams(type, false, KLineConfig.StockExchangeType.A, 0)));
        renderer.onDrawFrame(null);
    }

    /**
     * Six load-and-draw passes run: two time-line phases, two K-line periods, net worth and
     * seven-day annual.
     */
    @Test
    public void timeLineCandleNetWorthAndSevenDayChartsAreDrawnInLandscape() {
        drawFrames(ChartType.MINUTES, timeline(60, 0));
        drawFrames(ChartType.FIVEDAYS, timeline(60, 2));
        // The day chart goes through the stand-in in ChartScreensTest.
        for (ChartType type : new ChartType[] {ChartType.KMONTH_1, ChartType.KYEAR_5}) {
            // Both periods get the same 30 candles with an empty moving-average map.
            drawFrames(type, KlineDataSet.create(candles(30), new SparseArray<List>(), "sh600000", 4, 30, "sh600000"));
        }
        List<NetWorthSpot> worth = new ArrayList<>();
        List<SevenAnnualInfo> seven = new ArrayList<>();
        // 22 points whose dates step 86400 apart; net worth rises by 0.01 per point and the
        // seven-day figure by 0.1.
        for (int i = 0; i < 22; i++) {
            NetWorthSpot.Builder w = new NetWorthSpot.Builder();
            w.date = 1420070400 + i * 86400; w.networth = 1.0 + i / 100.0; w.ratio = 0.5f; w.fundnetworthratio = i / 10f;
            w.shsznetworthratio = i / 20f; w.shszspot = 3000.0 + i;
            worth.add(w.build(false));
            SevenAnnualInfo.Builder a = new SevenAnnualInfo.Builder();
            a.date = 1420070400 + i * 86400; a.millionrevenue = 1.2f; a.sevenannual = 4f + i / 10f;
            seven.add(a.build(false));
        }
        drawFrames(ChartType.WORTH_3, NetWorthSeries.fromList(worth));
        drawFrames(ChartType.SEVEN_ANNUAL_1, SevenAnnualSeries.fromList(seven));
        // The test expects six refreshes from the six drawFrames calls together.
        assertEquals(6, refreshes);
    }

    @Test
    public void maLegendShowsTheLastCandlesAveragesWithADashForNone() {
        // The returned renderer is discarded; the call only makes sure onSurfaceChanged has run
        // before the chart is built.
        surface();
        List<Float> ma5 = new ArrayList<>();
        List<Float> ma10 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Only the last candle's MA5 differs, so the legend can only show 12.35 if it reads
            // the last candle's value, and 12.346 must round to two decimals.
            ma5.add(i == 29 ? 12.346f : 11f);
            ma10.add(0f);
        }
        SparseArray<List> ma = new SparseArray<>();
        // Keys 1 and 2 hold the MA5 and MA10 series, as the expected legend shows; MA10 is zero
        // throughout and must show as "--".
        ma.append(1, ma5);
        ma.append(2, ma10);
        KlineDataSet data = KlineDataSet.create(candles(30), ma, "sh600000", 4, 30, "sh600000");
        ChartGroup chart = new KLineChartBuilder().buildChart(data,
                new ChartParams(ChartType.DAILY, false, KLineConfig.StockExchangeType.A, 0));
        assertArrayEquals(new String[] {"MA5 12.35", "MA10 --"}, chart.getLayout().getMesh().getTexts());
    }

    @Test
    public void aFlatChartsCrosshairTagReadsItsPriceAtTheTop() {
        surface();
        KlineFollowType before = CommonEnv.getKlineFollowType();
        // NOT_FOLLOW is set for this test only; the saved value is put back in the finally block.
        CommonEnv.setKlineFollowType(FbApplication.getInstance(), KlineFollowType.NOT_FOLLOW);
        try {
            List<Mash> bars = candles(30);
            for (int i = 0; i < bars.size(); i++) {
                Kline.Builder k = new Kline.Builder(bars.get(i).kline);
                // All four prices of every bar are set to the same value, which makes the chart
                // flat.
                k.open = 300000f; k.close = 300000f; k.high = 300000f; k.low = 300000f;
                Mash.Builder m = new Mash.Builder(bars.get(i));
                m.kline = k.build(false);
                bars.set(i, m.build(false));
            }
            KlineDataSet data = KlineDataSet.create(bars, new SparseArray<List>(), "sh600000", 4, 30, "sh600000");
            // The US exchange type is used here, while the other tests use A.
            ChartParams params = new ChartParams(ChartType.DAILY, false, KLineConfig.StockExchangeType.US, 0);
            KLineChartBuilder builder = new KLineChartBuilder();
            ChartGroup chart = builder.buildChart(data, params);
            // Every price is 300000 (KlineDataSet's 0.01 spread is lost at that size), so the scale
            // runs from 0 to 300000 and its top reads 300000.
            builder.updateCrosshair(chart, data, params, 29, ChartRectLayout.getRect(100).top);
            // The crosshair tag shows the top price with two decimals.
            assertEquals("300000.00", chart.getLayout().getLayout().getHighlight().getStyle().getText());
        } finally {
            CommonEnv.setKlineFollowType(FbApplication.getInstance(), before);
        }
    }

    @Test
    public void bollBandsStandWhereTheirLegendColoursSay() {
        surface();
        KIndexType before = CommonEnv.getKIndexType();
        // Selects BOLL as the global index so that the builder draws the three bands as the
        // chart's base element.
        CommonEnv.setCurrentKIndexType(KIndexType.BOLL);
        try {
            List<Mash> bars = candles(30);
            for (int i = 0; i < bars.size(); i++) {
                Boll.Builder b = new Boll.Builder();
                // The upper band is 1.5 over the middle and the lower band is 1.5 under it for
                // every bar.
                b.upper = 12f + i; b.mid = 10.5f + i; b.lower = 9f + i;
                Mash.Builder m = new Mash.Builder(bars.get(i));
                m.boll = b.build(false);
                bars.set(i, m.build(false));
            }
            ChartGroup chart = new KLineChartBuilder().buildChart(KlineDataSet.create(bars, new SparseArray<List>(), "sh600000", 4, 30,
                    "sh600000"), new ChartParams(ChartType.DAILY, false, KLineConfig.StockExchangeType.A, 0));
            // The upper band's line (in the legend's UP colour) stands over the middle one, the lower band's under it.
            MultiLayerElement bands = (MultiLayerElement) chart.getBase();
            // Index 1 is the first vertex's second coordinate; the test expects the upper band's
            // value to be largest, so a higher price must give a larger value here.
            float upper = bands.getFirst().getVertices()[1];
            float mid = bands.getSecond().getVertices()[1];
            float lower = bands.getThird().getVertices()[1];
            assertTrue("upper " + upper + ", mid " + mid + ", lower " + lower, upper > mid && mid > lower);
        } finally {
            CommonEnv.setCurrentKIndexType(before);
        }
    }
}
