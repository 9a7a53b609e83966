/*
 * Pops the top fragment back-stack entry on click, leaving UDShowSettingFragment for the screen
 * beneath it.
 */
package com.baidu.fb.setting;

import android.view.View;

final class UpDownPopBackClickListener implements View.OnClickListener {
    private UDShowSettingFragment fragment;

    UpDownPopBackClickListener(UDShowSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
