/*
 * When the dialog closes, re-enables the SettingFragment logout view and has the fragment
 * recompute whether its gesture entry is visible.
 */
package com.baidu.fb.setting;

import android.content.DialogInterface;

final class SettingDismissListener implements DialogInterface.OnDismissListener {
    private SettingFragment fragment;
    
    SettingDismissListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.logoutView.setEnabled(true);
        fragment.updateGestureVisibility();
    }
}
