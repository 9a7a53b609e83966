/*
 * Applies the news-push switch: it stores the state under newsPushSwitcher in common_cfg first,
 * then toggles the news tag and logs a different tap event for on and off.
 */
package com.baidu.fb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.push.PushManagerHelper;

final class NewsPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    
    private PushSettingFragment fragment;
    
    NewsPushSwitchListener(PushSettingFragment frag) {
        this.fragment = frag;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Shares the common_cfg file with the hot-push switch; the keys differ, so both states
        // coexist.
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("newsPushSwitcher", isChecked);
        editor.commit();
        // Unlike the hot-push listener, the preference is saved before the push tag changes.
        if (isChecked) {
            PushManagerHelper.setNewsTagEnabled(true);
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_PushNews_open_click", "A_PushNews_open_click");
        } else {
            PushManagerHelper.setNewsTagEnabled(false);
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Setup_newspush_Cnum", "A_Setup_newspush_Cnum");
        }
    }

}
