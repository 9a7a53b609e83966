/*
 * Opens the reminders screen as a caller would, for the single group and a report day, and
 * compares its rows, in order, with the group's calendar events from that day on. The rows are
 * read with MyStockReportTest.rows and each expected event is built with
 * MyStockReportTest.onCalendar, so both sides share the "name content" format.
 */
package com.baidu.fb.portfolio.mystockanalysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockRemindActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The morning report's "my reminders": every served event of the group's stocks from the report's day on. */
@RunWith(RobolectricTestRunner.class)
public class MyStockRemindTest {

    @Test
    public void theGroupsEventsFromTheReportsDayAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the caller; the next line takes it from the caller's
        // shadow and builds the screen from it.
        MyStockRemindActivity.start(caller, GroupOpProxy.getInstance().getSingleGroupId(), "2026-12-15");
        MyStockRemindActivity screen = Robolectric.buildActivity(MyStockRemindActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The adapter's count includes footer views, so the list has loaded once it holds more
        // than its footers.
        PortfolioTest.waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        // calendar.txt: the events of portfolio.txt's sh600000, sz000002, hk00700 and usAAPL from 2026-12-15 on.
        assertEquals(Arrays.asList("腾讯控股(00700) " + MyStockReportTest.onCalendar("e006"),
                "腾讯控股(00700) " + MyStockReportTest.onCalendar("e013"), "浦发银行(600000) " + MyStockReportTest.onCalendar("e015"),
                "浦发银行(600000) " + MyStockReportTest.onCalendar("e016")),
                MyStockReportTest.rows(list, R.id.reminder_name, R.id.reminder_content));
    }
}
