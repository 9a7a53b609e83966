/*
 * Closes the research organisation detail screen when its back button is clicked by finishing the
 * owning activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotResearchOrgDetailBackListener
 *
 * @describe 回退按钮的监听
 */
final class HotResearchOrgDetailBackListener implements View.OnClickListener {

    private HotResearchOrgDetailActivity activity;

    HotResearchOrgDetailBackListener(HotResearchOrgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
