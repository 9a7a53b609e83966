/*
 * Applies the hot-push switch: it toggles the hot tag through PushManagerHelper, then stores the
 * state under hotPushSwitcher in the common_cfg preferences, and logs only switch-offs.
 */
package com.baidu.fb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.push.PushManagerHelper;

final class HotPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    
    private PushSettingFragment fragment;
    
    HotPushSwitchListener(PushSettingFragment frag) {
        this.fragment = frag;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PushManagerHelper.setHotTagEnabled(isChecked);
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("hotPushSwitcher", isChecked);
        // commit writes synchronously, so the flag is stored before the handler returns.
        editor.commit();
        // Turning the switch on records no event.
        if (!isChecked) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Setup_hotpush_Cnum", "A_Setup_hotpush_Cnum");
        }
    }

}
