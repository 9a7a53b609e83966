/*
 * Pops the top fragment back-stack entry on click, leaving FQSettingFragment for the screen
 * beneath it.
 */
package com.baidu.fb.setting;

import android.view.View;

final class FQPopBackClickListener implements View.OnClickListener {
    private FQSettingFragment fragment;
    
    FQPopBackClickListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
