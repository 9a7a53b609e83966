/*
 * Checks the investment calendar's screens as the event list opens them. One test opens the
 * settings screen from the list's settings icon, reads the enabled-types string from
 * ReminderSettings, and toggles two type rows off and back on. The other opens the month calendar
 * from the list's switch icon and checks its month title and the margins of its two arrows.
 * ReminderSettings holds the enabled types between the clicks, so the second assertion depends on
 * the first toggles having run.
 */
package com.baidu.fb.portfolio.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.portfolio.investment.calendar.activity.CalendarActivity;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The investment calendar, and its event types switched on the settings screen and sent with the event list request. */
@RunWith(RobolectricTestRunner.class)
public class CalendarManagementTest {

    @Test
    public void switchedOffTypesLeaveTheRequestedEventTypes() {
        InvestmentListViewActivity list = Robolectric.buildActivity(InvestmentListViewActivity.class).setup().get();
        list.findViewById(R.id.settingImage).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        CalendarManagementActivity settings = Robolectric.buildActivity(CalendarManagementActivity.class, intent)
                .setup().get();
        // With nothing switched off, all seven types are enabled, in ascending order and joined by
        // commas.
        assertEquals("1,2,3,11,12,13,14", ReminderSettings.getEnabledTypes());
        // Each type's row shows its label, in ReminderSettings.titles' order.
        ViewGroup newFunds = settings.findViewById(R.id.lLayout7);
        assertEquals("新基金发行", ((TextView) newFunds.getChildAt(0)).getText().toString());
        // A positive height means the row was laid out, not collapsed.
        assertTrue(newFunds.getHeight() > 0);

        settings.findViewById(R.id.lLayout1).performClick();
        settings.findViewById(R.id.lLayout6).performClick();
        // The two clicked rows switch off types 1 and 14, and the remaining types keep their
        // order.
        assertEquals("2,3,11,12,13", ReminderSettings.getEnabledTypes());

        settings.findViewById(R.id.lLayout1).performClick();
        settings.findViewById(R.id.lLayout6).performClick();
        // Clicking the same rows again brings both types back into their ascending places.
        assertEquals("1,2,3,11,12,13,14", ReminderSettings.getEnabledTypes());
    }

    @Test
    public void theCalendarOpensFromTheEventListWithItsMonthAndArrowsPlacedByTheWeekColumns() {
        InvestmentListViewActivity list = Robolectric.buildActivity(InvestmentListViewActivity.class).setup().get();
        list.findViewById(R.id.shiftImage).performClick();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Runs the work posted to the main looper, so the title and arrow margins are set before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calendar.isFinishing());
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()),
                ((TextView) calendar.findViewById(R.id.calendar_date)).getText().toString());
        // Half of one week column, minus 20 dp, in integer pixels; for example, a 480 px wide
        // screen at density 1 gives 480 / 7 = 68, then 34, then 34 - 20 = 14.
        int margin = DisplayUtils.getScreenWidth(calendar) / 7 / 2 - DisplayUtils.dpToPx(calendar, 20.0F);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) calendar.findViewById(R.id.calendar_left_icon).getLayoutParams()).leftMargin);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) calendar.findViewById(R.id.calendar_right_icon).getLayoutParams()).rightMargin);
    }
}
