package com.baidu.fb.portfolio.graphics.staticchart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stock screen's portrait chart area: the served time-line on opening, then the K-lines its tabs ask for. */
@RunWith(RobolectricTestRunner.class)
public class StockChartAreaTest {

    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 500);
        view.draw(new Canvas(Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void timeLineDayWeekAndMonthChartsAreLoadedFromTheServerAndDrawn() throws InterruptedException {
        ActivityController<StockDetailActivity> controller = StockDetailTest.stockScreen();
        StaticTrendChartView chart = controller.get().findViewById(R.id.staticKTrend);
        StaticRender.ChartDataCache shown = chart.getStaticRender().getDataCache();
        PortfolioTest.waitFor(() -> shown.containsType(ChartType.MINUTES));
        assertTrue(shown.containsType(ChartType.MINUTES));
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
}
