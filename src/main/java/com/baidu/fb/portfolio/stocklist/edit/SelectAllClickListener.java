/*
 * Toggles select-all, with selectAllReset telling which way the next tap goes. When it is false,
 * every stock is unchecked and the count stays 0. When it is true, every stock is checked and
 * pendingSortType counts them. The resulting count is stored in the adapter's selectedCount and
 * passed to the activity's onCheckedCountChanged.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;

/** 选择全部或全选 */
final class SelectAllClickListener implements View.OnClickListener {
    private PortfolioEditActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 自选股编辑页面Activity
     */
    SelectAllClickListener(PortfolioEditActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // pendingSortType is reused as the selection counter and starts at zero, so the unchecking
        // branch reports 0.
        activity.pendingSortType = 0;
        if (!activity.selectAllReset) {
            activity.checkAllImage.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
            for (StockStruct ss : activity.stockList) {
                ss.isCheck = false;
            }
            activity.adapter.notifyDataSetChanged();
            activity.selectAllReset = true;
        } else {
            activity.checkAllImage.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
            // With 5 stocks this loop leaves the counter at 5, which becomes the adapter's
            // selected count.
            for (StockStruct ss : activity.stockList) {
                ss.isCheck = true;
                activity.pendingSortType++;
            }
            activity.adapter.notifyDataSetChanged();
            activity.selectAllReset = false;
        }
        activity.adapter.selectedCount = activity.pendingSortType;
        activity.onCheckedCountChanged(activity.pendingSortType);
    }

}
