/*
 * Finishes the whole hosting activity, not just the fragment, when the SettingFragment back
 * control is clicked.
 */
package com.baidu.fb.setting;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private SettingFragment fragment;
    
    BackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
