/*
 * Switches from the investment list to the calendar view: each click logs a tap event, starts
 * CalendarActivity from the list activity, then finishes the list so the two screens do not stack.
 */
package com.baidu.fb.portfolio.investment;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.investment.calendar.activity.CalendarActivity;

final class CalendarSwitchClickListener implements View.OnClickListener {
    private InvestmentListViewActivity activity;

    CalendarSwitchClickListener(final InvestmentListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_InveCale_Change_View", "A_InveCale_Change_View");
        CalendarActivity.start(activity);
        activity.finish();
    }
}
