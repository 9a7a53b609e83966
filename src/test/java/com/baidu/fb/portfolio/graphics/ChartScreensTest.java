package com.baidu.fb.portfolio.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.graphics.view.TrendChartActivity;
import com.baidu.fb.portfolio.graphics.view.TrendChartCallback;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.view.netvalue.NetValueActivity;
import com.baidu.fb.portfolio.graphics.view.revenue.RevenueActivity;
import com.baidu.fb.portfolio.graphics.widgets.data.TitleBarData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The landscape chart screens open from the intents the stock screen's chart tap sends. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        T activity = controller.get();
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
        return activity;
    }

    @Test
    public void trendChartScreenOpensForTimeLineDayAndMonthCharts() {
        for (ChartType type : new ChartType[] {ChartType.MINUTES, ChartType.DAILY, ChartType.KMONTH_1}) {
            Intent intent = new Intent();
            intent.putExtra("StockCode", "600000");
            intent.putExtra("StockExchange", "sh");
            intent.putExtra("ChartType", type);
            intent.putExtra("DerivativeType", 0);
            intent.putExtra("TitleBar", new TitleBarData(10.5f, 1.2f, 20150105, "浦发银行(600000)"));
            TrendChartActivity activity = open(TrendChartActivity.class, intent);
            assertNotNull(activity.findViewById(R.id.LayoutTrendChartOuter));
        }
    }

    /** What the chart's GL thread does once its surface exists (Robolectric makes none): asks the screen for its type's data. */
    private static void surfaceCreated(View view) throws ReflectiveOperationException {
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

    /** funds.txt: 110011 grew from 3.8810 three months ago to 4.2150, 上证指数 fell from 3842.61 (its oldest close) to 3412.45;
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
        assertEquals("8.61%", text(netValue, R.id.TextThreeMonths));
        assertEquals("-11.19%", text(netValue, R.id.TextHS));

        RevenueActivity.start(caller, "160606", ChartType.SEVEN_ANNUAL_1, "鹏华货币A(160606)", 13, 0);
        RevenueActivity revenue = Robolectric.buildActivity(RevenueActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        surfaceCreated(revenue.getWindow().getDecorView());
        PortfolioTest.waitFor(() -> text(revenue, R.id.TextSevenDays).endsWith("%"));
        assertEquals("2.605%", text(revenue, R.id.TextSevenDays));
        assertEquals("12-14", text(revenue, R.id.TextDescTime));
    }
}
