/*
 * After a drag in the edit list it records a tap event, named by whether sortType is 0, then moves
 * insert times from the old position to the new one. It then marks the list modified, saves,
 * re-sorts newest-first and refreshes the adapter, in that order.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.draglistview.DragSortListView;

/**
 * 自选编辑页面拖动监听类
 */
final class PortfolioDragListener implements DragSortListView.DragMoveListener {
    private PortfolioEditActivity activity;

    PortfolioDragListener(PortfolioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // Any exception from these steps is logged here and is not passed back to the drag list
        // view.
        try {
            if (activity.sortType != 0) {
                LogUtil.recordUserTapEvent(activity, "A_Mystock_Market_drag", "A_Mystock_Market_drag");
            } else {
                LogUtil.recordUserTapEvent(activity, "A_Mstk_Edit_drag", "A_Mstk_Edit_drag");
            }
            PortfolioEditActivity.moveInsertTime(activity, from, to);
            PortfolioEditActivity.markModified(activity);
            activity.saveSortedStocks();
            GroupSelectCallback.sortByInsertTime(activity.stockList);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
