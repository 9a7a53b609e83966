/*
 * Click handler that hides the given layout, clears two flags held by CommonEnv, and then
 * refreshes the data of the activity's current fragment.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;

final class StockDetailsHideClickListener implements View.OnClickListener {
    private StockDetailActivity activity;
    private RelativeLayout layout;

    StockDetailsHideClickListener(StockDetailActivity activity,
            RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // Any exception, including one from the fragment lookup or the refresh, is only logged, so
        // the layout stays hidden even if refreshing fails.
        try {

            layout.setVisibility(View.GONE);
            CommonEnv.clearFirstStockDetail();
            CommonEnv.clearFirstDetailAnim();

            activity.getCurrentFragment().refreshData();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
