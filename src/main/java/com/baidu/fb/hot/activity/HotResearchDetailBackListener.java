/*
 * Closes the research detail screen when its back control is clicked by finishing the owning
 * activity.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotResearchDetailBackListener
 *
 * @describe 回退监听
 */
final class HotResearchDetailBackListener implements View.OnClickListener {

    private HotResearchDetailActivity activity;

    HotResearchDetailBackListener(HotResearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is finished directly, with no confirmation and no extra state handling.
        activity.finish();
    }
}
