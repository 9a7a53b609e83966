/*
 * Receives portfolio change callbacks for MyStockActivity. onGroupsChanged picks the first group,
 * stores it as the shared static groupId and reloads the report with the activity's saved date and
 * type. onChanged instead shows a "data unavailable" message.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;

import java.util.List;

/**
 * 组回调处理函数
 *
 */
final class StockGroupCallback implements PortfolioManager.PortfolioListener {

    private MyStockActivity activity;

    /**
     * 自选股刷新回调
     * @param activity 当前activity
     */
    StockGroupCallback(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        // 通知错误
        activity.loadingView.showEmptyMessage("暂时无法获取数据");
    }

    @Override
    public final void onGroupsChanged(List<StockStructGroup> groups) {
        // A null or empty group list is ignored: groupId stays as it was and no report is loaded.
        if(!LoginHelper.isListEmpty(groups)) {
            // The first group in the list becomes the current group for all screens that read the
            // static groupId.
            MyStockActivity.groupId = groups.get(0).groupId;

            // The loading view is switched to loading only when a login was pending; the report
            // reload below happens either way.
            if (activity.loginPending) {
                activity.loadingView.showLoading();
            }
            activity.loadReport(activity.reportDate, activity.reportType);
        }
    }
}
