/*
 * Click handler for the collect checkbox on the report detail screen. It copies the checkbox's
 * checked state into the activity's collectData and shows a matching toast, then calls
 * toggleCollection.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;

final class CollectClickListener implements View.OnClickListener {
    /**
     * activity
     */
    private StockDetailsReportDetailActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportDetailActivity
     */
    CollectClickListener(StockDetailsReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.collectCheck.isChecked()) {
            activity.collectData.setCollected(true);
            ToastUtil.showToast(R.string.news_collection);
        } else {
            activity.collectData.setCollected(false);
            ToastUtil.showToast(R.string.news_cancel_collection);
        }
        // collectData is updated before toggleCollection runs, so that call can read the state the
        // user just chose.
        StockDetailsReportDetailActivity.toggleCollection(activity);
    }
}
