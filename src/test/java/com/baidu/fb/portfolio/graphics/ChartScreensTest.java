package com.baidu.fb.portfolio.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.graphics.view.TrendChartActivity;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.view.netvalue.NetValueActivity;
import com.baidu.fb.portfolio.graphics.view.revenue.RevenueActivity;
import com.baidu.fb.portfolio.graphics.widgets.data.TitleBarData;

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

    @Test
    public void netValueAndRevenueScreensOpenFromTheirStartHelpers() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetValueActivity.start(caller, "150001", ChartType.WORTH_3, "基金(150001)", 12, 0);
        Intent worth = shadowOf(caller).getNextStartedActivity();
        assertEquals(NetValueActivity.class.getName(), worth.getComponent().getClassName());
        open(NetValueActivity.class, worth);

        RevenueActivity.start(caller, "000198", ChartType.SEVEN_ANNUAL_1, "货币基金(000198)", 13, 0);
        Intent revenue = shadowOf(caller).getNextStartedActivity();
        open(RevenueActivity.class, revenue);
    }
}
