package com.baidu.fb.portfolio.mystockanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockActivity;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockDayFragment;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockNightFragment;
import com.baidu.fb.portfolio.request.DayReportRequest;

import dalberen.pb.DayReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group's morning and evening reports. */
@RunWith(RobolectricTestRunner.class)
public class MyStockReportTest {

    static Fragment answer(MyStockActivity screen, int type) {
        DayReport.Builder report = new DayReport.Builder();
        report.errorNo = 0;
        report.reportDate = "2026-12-14";
        report.reportType = type;
        ContentRequest<DayReport> reply = new ContentRequest<DayReport>(2001046, report.build(true));
        reply.setRequestMessage(new DayReportRequest());
        screen.handleResult(reply);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.mystock_content);
    }

    @Test
    public void theMorningReportIsShownThenTheEveningReportTakesItsPlace() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyStockActivity.start(caller, "g1");
        MyStockActivity screen = Robolectric.buildActivity(MyStockActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(answer(screen, 1) instanceof MyStockDayFragment);
        assertEquals("我的早报(20261214)", titleOf(screen));
        assertTrue(answer(screen, 2) instanceof MyStockNightFragment);
        assertEquals("我的晚报(20261214)", titleOf(screen));
    }

    static String titleOf(MyStockActivity screen) {
        return ((TextView) screen.findViewById(R.id.mystock_actionbar)
                .findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void withNoReportYetTheLinkToThePreviousOneIsShown() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyStockActivity.start(caller, "g1");
        MyStockActivity screen = Robolectric.buildActivity(MyStockActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView link = (TextView) screen.findViewById(R.id.day_last_report);
        assertEquals(View.GONE, link.getVisibility());

        // The server's "no report for this day" answer (209).
        ContentRequest<DayReport> reply = new ContentRequest<DayReport>(2001046, null);
        reply.setErrorCode(209);
        reply.setRequestMessage(new DayReportRequest());
        screen.handleResult(reply);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals(screen.getString(R.string.mystock_last_report), link.getText().toString());
    }
}
