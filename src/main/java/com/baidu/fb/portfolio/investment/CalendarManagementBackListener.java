/*
 * Back-button handler for the calendar management screen: it reopens the investment list first
 * when ReminderSettings records that the list was launched, then always finishes the management
 * activity.
 */
package com.baidu.fb.portfolio.investment;

import android.view.View;

import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;

final class CalendarManagementBackListener implements View.OnClickListener {
    private CalendarManagementActivity activity;

    CalendarManagementBackListener(final CalendarManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (ReminderSettings.isDisInvestList()) {
            InvestmentListViewActivity.start(activity);
        }
        activity.finish();
    }
}
