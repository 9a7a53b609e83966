/*
 * Saves the cursor follow choice made in a radio group through CommonEnv, using the fragment's
 * activity. The cursorFollow button stores FOLLOW and cursorNotFollow stores NOT_FOLLOW.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KlineFollowType;

final class CursorFollowCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private FQSettingFragment fragment;
    
    CursorFollowCheckedListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.cursorFollow:
            CommonEnv.setKlineFollowType(fragment.getActivity(), KlineFollowType.FOLLOW);
            break;
            
        case R.id.cursorNotFollow:
            CommonEnv.setKlineFollowType(fragment.getActivity(), KlineFollowType.NOT_FOLLOW);
            break;
            
        // Any other id, such as -1 when the group is cleared, leaves the stored follow type as it
        // was.
        default:
            break;
        }
    }
}
