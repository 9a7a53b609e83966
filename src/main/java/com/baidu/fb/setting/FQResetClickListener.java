/*
 * Only asks FQSettingFragment to show its reset dialog. This click itself changes no setting.
 */
package com.baidu.fb.setting;

import android.view.View;

final class FQResetClickListener implements View.OnClickListener {
    private FQSettingFragment fragment;
    
    FQResetClickListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        FQSettingFragment.showResetDialog(fragment);
    }
}
