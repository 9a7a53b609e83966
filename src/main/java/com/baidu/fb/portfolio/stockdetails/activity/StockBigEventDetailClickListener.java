/*
 * Click handler that calls exitPage on the big event detail activity passed to its constructor and
 * keeps no other state.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockBigEventDetailClickListener implements View.OnClickListener {

    /**
     * activity
     */
    private StockBigEventDetailActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 所处的Activity
     */
    StockBigEventDetailClickListener(StockBigEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitPage();
    }
}
