package com.baidu.fb.portfolio.investment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar's event types, switched on the settings screen and sent with the event list request. */
@RunWith(RobolectricTestRunner.class)
public class CalendarManagementTest {

    @Test
    public void switchedOffTypesLeaveTheRequestedEventTypes() {
        InvestmentListViewActivity list = Robolectric.buildActivity(InvestmentListViewActivity.class).setup().get();
        list.findViewById(R.id.settingImage).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        CalendarManagementActivity settings = Robolectric.buildActivity(CalendarManagementActivity.class, intent)
                .setup().get();
        assertEquals("1,2,3,11,12,13,14", ReminderSettings.getEnabledTypes());

        settings.findViewById(R.id.lLayout1).performClick();
        settings.findViewById(R.id.lLayout6).performClick();
        assertEquals("2,3,11,12,13", ReminderSettings.getEnabledTypes());

        settings.findViewById(R.id.lLayout1).performClick();
        settings.findViewById(R.id.lLayout6).performClick();
        assertEquals("1,2,3,11,12,13,14", ReminderSettings.getEnabledTypes());
    }
}
