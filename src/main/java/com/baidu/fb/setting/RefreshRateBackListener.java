/*
 * Back-button handler for the refresh-rate page; a tap pops the fragment manager's back stack to
 * return to the settings list.
 */
package com.baidu.fb.setting;

import android.view.View;

final class RefreshRateBackListener implements View.OnClickListener {
    private RefreshRateSettingFragment refreshRateFragment;

    RefreshRateBackListener(RefreshRateSettingFragment fragment) {
        this.refreshRateFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.refreshRateFragment.getFragmentManager().popBackStack();
    }

}
