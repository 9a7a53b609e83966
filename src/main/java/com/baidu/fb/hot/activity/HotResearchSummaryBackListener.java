/*
 * Closes the research summary screen when its back control is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotResearchSummaryBackListener
 *
 * @describe 回退监听
 */
final class HotResearchSummaryBackListener implements View.OnClickListener {

    private HotResearchSummaryActivity activity;

    HotResearchSummaryBackListener(HotResearchSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
