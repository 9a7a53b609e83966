/*
 * Re-enables the SettingFragment clear-cache view once the dialog is dismissed, so the control
 * works again however the dialog was closed.
 */
package com.baidu.fb.setting;

import android.content.DialogInterface;

final class DismissEnableListener implements DialogInterface.OnDismissListener {
    private SettingFragment fragment;
    
    DismissEnableListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.clearCacheView.setEnabled(true);
    }
}
