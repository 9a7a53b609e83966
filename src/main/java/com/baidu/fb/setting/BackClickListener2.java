/*
 * Closes the NewsSettingFragment screen on click by popping one entry off its fragment manager's
 * back stack.
 */
package com.baidu.fb.setting;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    
    private NewsSettingFragment fragment;
    
    BackClickListener2(NewsSettingFragment frag) {
        this.fragment = frag;
    }
    
    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }

}
