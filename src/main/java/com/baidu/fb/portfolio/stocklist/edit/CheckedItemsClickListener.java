/*
 * Handles the move-selected button. When the activity has a selection and a logged-in user, it
 * gathers the checked stocks in list order, closes the alert popup and opens the group chooser
 * with them.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.common.db.StockStruct;

import java.util.ArrayList;

/** 已选择的条目 */
final class CheckedItemsClickListener implements View.OnClickListener {
    private PortfolioEditActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 自选股编辑页面Activity
     */
    CheckedItemsClickListener(PortfolioEditActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        if (activity.hasSelection && activity.isLoggedIn) {
            // pendingSortType only serves as the initial capacity here; the list still grows to
            // fit every checked stock.
            ArrayList moveList = new ArrayList<StockStruct>(activity.pendingSortType);
            // 获取选定的Item列表
            for (StockStruct ss : activity.stockList) {
                if (ss.isCheck) {
                    moveList.add(ss);
                }
            }
            activity.dismissAlertPopup();
            PortfolioEditActivity.showGroupPopup(activity, moveList);
            // 若全部移走，在stockList为空后，直接退出编辑
            if (activity.stockList.size() <= 0) {
                activity.saveSortedStocks();
                activity.finish();
            }
        }
    }

}
