/*
 * Done button: saves the current order of stocks through the activity and then finishes it, so the
 * save runs before the screen is closed.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

/** 完成 */
final class FinishClickListener implements View.OnClickListener {
    private PortfolioEditActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 自选股编辑页面Activity
     */
    FinishClickListener(PortfolioEditActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.saveSortedStocks();
        activity.finish();
    }
}
