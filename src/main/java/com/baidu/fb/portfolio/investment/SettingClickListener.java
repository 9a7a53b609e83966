/*
 * Opens CalendarManagementActivity from the investment list: each click logs a tap event, starts
 * it and finishes the list, and that screen's back handler reopens the list when ReminderSettings
 * says it was shown.
 */
package com.baidu.fb.portfolio.investment;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.common.util.LogUtil;

final class SettingClickListener implements View.OnClickListener {
    private InvestmentListViewActivity activity;

    SettingClickListener(final InvestmentListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_InveCale_Setting", "A_InveCale_Setting");
        CalendarManagementActivity.start(activity);
        activity.finish();
    }
}
