/*
 * Closes the single-research screen when its back button is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotSingleResearchBackListener
 *
 * @describe 回退按钮监听
 */
final class HotSingleResearchBackListener implements View.OnClickListener {

    private HotSingleResearchActivity activity;

    HotSingleResearchBackListener(HotSingleResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
