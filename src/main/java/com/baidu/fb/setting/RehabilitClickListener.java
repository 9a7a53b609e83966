/*
 * Lets a tap anywhere on one of four row layouts focus that row's MA input. The layouts
 * rehabilitEditLayout1 to 4 map to maInput1 to 4, and each input is handed to
 * FQSettingFragment.focusEditText.
 */
package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.R;

final class RehabilitClickListener implements View.OnClickListener {
    private FQSettingFragment fragment;
    
    RehabilitClickListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.rehabilitEditLayout1:
            FQSettingFragment.focusEditText(fragment, fragment.maInput1);
            break;
        case R.id.rehabilitEditLayout2:
            FQSettingFragment.focusEditText(fragment, fragment.maInput2);
            break;
        case R.id.rehabilitEditLayout3:
            FQSettingFragment.focusEditText(fragment, fragment.maInput3);
            break;
        case R.id.rehabilitEditLayout4:
            FQSettingFragment.focusEditText(fragment, fragment.maInput4);
            break;
        // Views with any other id are ignored.
        default:
            break;
        }
    }
}
