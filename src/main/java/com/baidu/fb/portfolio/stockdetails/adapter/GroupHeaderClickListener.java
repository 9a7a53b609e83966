/*
 * Handles a tap on a HolderExpandableAdapter group header. The margin-trading group (type 2) logs
 * a tap event and opens the margin trading screen for the adapter's stockId. The ranking group
 * (type 0) logs a tap event and opens the winner details with the adapter's winnerDetailData.
 * Other types do nothing.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.activity.WinnerListActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsMarginTradingActivity;

final class GroupHeaderClickListener implements View.OnClickListener {

    private HolderExpandableAdapter adapter;
    private int groupType;

    GroupHeaderClickListener(final HolderExpandableAdapter adapter, final int groupType) {
        this.adapter = adapter;
        this.groupType = groupType;
    }
    
    @Override
    public void onClick(final View view) {
        // Adapter fields are read at tap time, so values set later by updateStock are the ones
        // used.
        if (2 == groupType) {
            
            LogUtil.recordUserTapEvent(adapter.context, "A_Stk_data_trad_RZCK",
                    "A_Stk_data_trad_RZCK");
            StockDetailsMarginTradingActivity.start(adapter.context, adapter.stockId);
        } else if (groupType == 0) {
            
            LogUtil.recordUserTapEvent(adapter.context, "A_Stk_data_trad_LHCK",
                    "A_Stk_data_trad_LHCK");
            
            WinnerListActivity.startWinnerDetails(adapter.context, adapter.winnerDetailData);
        }
    }

}
