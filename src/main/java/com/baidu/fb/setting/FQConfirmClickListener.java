/*
 * Confirms a settings reset. It restores the CommonEnv defaults first, then has the fragment
 * resync its radio buttons and reload its MA values from those defaults, and closes the dialog
 * last. Syncing before the reset would show the old values.
 */
package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.widget.TwoButtonDialog;

final class FQConfirmClickListener implements View.OnClickListener {
    private FQSettingFragment fragment;
    private TwoButtonDialog dialog;
    
    FQConfirmClickListener(FQSettingFragment fragment, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        CommonEnv.resetDefaultSettings();
        fragment.syncRadioStates();
        fragment.loadMaValues();
        dialog.dismiss();
    }
}
