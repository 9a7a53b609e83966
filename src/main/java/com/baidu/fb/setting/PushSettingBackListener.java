/*
 * Back-button handler for the push settings page: a tap pops the top back-stack entry from the
 * push fragment's manager, which shows the page beneath it.
 */
package com.baidu.fb.setting;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class PushSettingBackListener implements View.OnClickListener {
    private PushSettingFragment pushSettingFragment;

    PushSettingBackListener(PushSettingFragment fragment) {
        this.pushSettingFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager manager = this.pushSettingFragment.getFragmentManager();
        manager.popBackStack();
    }
}
