/*
 * Handles taps on the morning report screen and reads the report and host activity from
 * MyStockDayFragment. It can open the previous report, the news brief, the reminder list, login or
 * stock search. The report actions do nothing while the fragment has no report, and report taps
 * also log a tap event first.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsActivity;

/**
 * 早报事件响应
 */
final class DayClickListener implements View.OnClickListener {

    private MyStockDayFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 当前布局类
     */
    DayClickListener(MyStockDayFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        // The branch is chosen by view id, so any view using this listener must carry one of these
        // ids; other ids are ignored.
        switch (view.getId()) {
            case R.id.day_last_report:
                if(fragment.report != null){
                    LogUtil.recordUserTapEvent(fragment.hostActivity,"A_Daily_Morning_toEvening","A_Daily_Morning_toEvening");
                    // lastReportType is an int, so it is turned into a string by concatenation,
                    // e.g. 2 becomes "2", before it is passed as the report type.
                    MyStockActivity.startWithReport(fragment.hostActivity, MyStockActivity.groupId, fragment.report.lastReportDate, "" + fragment.report.lastReportType);
                }
                break;
            case R.id.day_news_brief_title_layout:
                if(fragment.report != null){
                    LogUtil.recordUserTapEvent(fragment.hostActivity,"A_Daily_Morning_News","A_Daily_Morning_News");
                    NewsActivity.openNewsById(fragment.hostActivity, fragment.report.newsId);
                }
                break;
            case R.id.day_my_reminder_listview_more:
                if(fragment.report != null){
                    LogUtil.recordUserTapEvent(fragment.hostActivity,"A_Daily_Morning_Notice_D","A_Daily_Morning_Notice_D");
                    // Opens the reminder list for the static groupId and the date of the report
                    // currently shown, not the previous one.
                    MyStockRemindActivity.start(fragment.hostActivity, MyStockActivity.groupId, fragment.report.reportDate);
                }
                break;
            case R.id.day_my_reminder_nologin:
                // Needs no report, so it works even before any report data has loaded.
                fragment.hostActivity.goLogin();
            	break;
            case R.id.add_view:
               LoginHelper.openStockSearch(fragment.hostActivity);
        }
    }
}
