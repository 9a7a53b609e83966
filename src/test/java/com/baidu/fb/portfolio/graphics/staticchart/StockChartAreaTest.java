package com.baidu.fb.portfolio.graphics.staticchart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.LandscapeKLineTest;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stock screen's portrait chart area: K-line data handed over as its data listener does, then drawn. */
@RunWith(RobolectricTestRunner.class)
public class StockChartAreaTest {

    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 500);
        view.draw(new Canvas(Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void timeLineDayAndMonthChartsAreLoadedAndDrawnInTheStockScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.exchange = "sh";
        stock.uniqueCode = "sh600000";
        StockDetailActivity.launch(caller, stock);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<StockDetailActivity> controller =
                Robolectric.buildActivity(StockDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StaticTrendChartView chart = controller.get().findViewById(R.id.staticKTrend);

        for (ChartType type : new ChartType[] {ChartType.MINUTES, ChartType.FIVEDAYS, ChartType.DAILY, ChartType.KMONTH_1}) {
            // As ChartTypeSwitcher / selectKPeriod switch the type, then onIndexChanged hands the data over.
            chart.setChartType(type);
            chart.updateChartType(type);
            chart.pauseRender();
            boolean timeLine = type == ChartType.MINUTES || type == ChartType.FIVEDAYS;
            chart.loadData(timeLine ? LandscapeKLineTest.timeline(60, type == ChartType.MINUTES ? 0 : 2)
                    : KlineDataSet.create(LandscapeKLineTest.candles(40), new SparseArray<List>(), "sh600000", 4, 40, "sh600000"));
            assertTrue(chart.getStaticRender().getDataCache().containsType(type));
            draw(chart);
        }
        controller.pause().stop().destroy();
    }
}
