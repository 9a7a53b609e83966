/*
 * Opens the detail behind the fragment's smart-stock hint, chosen by smartStockType, and logs a
 * tap event specific to that type after launching.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;

final class HotNewsClickListener implements View.OnClickListener {
    private StockDetailsFragment fragment;

    HotNewsClickListener(StockDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens while smartStockId is null, even for type 1, whose screen uses
        // conceptData rather than the id.
        if (fragment.smartStockId != null) {
            // Only types 1 and 2 are handled; any other value falls through with no action and no
            // log.
            switch (fragment.smartStockType) {
                case 1: {
                    HotDetailActivity.start(fragment.activity,
                                                   fragment.conceptData);
                    LogUtil.recordUserTapEvent(fragment.activity, "A_stk_D_ZN_RD", "A_stk_D_ZN_RD");
                    break;
                }
                case 2: {
                    HotStockNoticeDetailActivity.launch(fragment.activity,
                                                               fragment.smartStockId);
                    LogUtil.recordUserTapEvent(fragment.activity, "A_stk_D_ZN_GG", "A_stk_D_ZN_GG");
                    break;
                }
            }
        }
    }
}
