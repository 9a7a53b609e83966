/*
 * Handles taps on the evening report screen for MyStockNightFragment, reading the fragment's
 * report, host activity and view tags. Depending on the view id it opens news, the previous
 * report, login, the add-transaction page, win/loss statistics or stock search.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.simulation.AddTransactionActivity;
import com.baidu.fb.portfolio.simulation.WinLossStatisticsActivity;

/**
 * 晚报事件响应函数
 *
 */
final class NightClickListener implements View.OnClickListener {

    private MyStockNightFragment fragment;

    /**
     * 晚报事件反应
     *
     * @param fragment 当前布局类
     */
    NightClickListener(MyStockNightFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        // The branch is chosen by view id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.night_news_brief_title_layout:
                if(fragment.report != null){
                    LogUtil.recordUserTapEvent(fragment.hostActivity,"A_Daily_Evening_News","A_Daily_Evening_News");
                    NewsActivity.openNewsById(fragment.hostActivity, fragment.report.newsId);
                }
                break;
            case R.id.night_last_report:
                if(fragment.report != null){
                    // The report type comes from the report, converted to a string (e.g. 1 becomes
                    // "1"), not from the view's tag.
                    MyStockActivity.startWithReport(fragment.hostActivity, MyStockActivity.groupId, fragment.report.lastReportDate, "" + fragment.report.lastReportType);
                }
                break;
            case R.id.night_group_earning_nodata:
                // The tag set in bindReport decides the action: 1 starts login, and 2 logs a tap
                // and opens adding a transaction for the static groupId. Any other integer does
                // nothing.
                if(((Integer)view.getTag()).intValue() == 1){
                    fragment.hostActivity.goLogin();
                }else if(((Integer)view.getTag()).intValue() == 2){
                    LogUtil.recordUserTapEvent(fragment.hostActivity,"A_Daily_Evening_PandL","A_Daily_Evening_PandL");
                    AddTransactionActivity.startForGroup(fragment.hostActivity,MyStockActivity.groupId);
                }
                break;
            case R.id.night_group_earning_data:
                // The group is looked up by the static groupId; if no such group exists, the tap
                // does nothing.
                StockStructGroup group = GroupOpProxy.getInstance().findGroupById(MyStockActivity.groupId);
                if(group != null){
                    WinLossStatisticsActivity.start(fragment.hostActivity, group.groupId, group.groupName);//打开盈亏界面
                }
                break;
            case R.id.add_view:
                // Opens stock search; it needs no report, so it works before any data has loaded.
                LoginHelper.openStockSearch(fragment.hostActivity);
                break;
        }
    }
}
