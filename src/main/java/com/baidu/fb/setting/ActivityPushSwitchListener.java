/*
 * Reacts to the activity-push switch. It passes the new state to the push helper, saves it as
 * "activityPushSwitcher" in the private "common_cfg" preferences, and records a tap event only
 * when the switch is turned off.
 */
package com.baidu.fb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.push.PushManagerHelper;

final class ActivityPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private PushSettingFragment pushSettingFragment;

    ActivityPushSwitchListener(PushSettingFragment fragment) {
        this.pushSettingFragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 发送tag
        PushManagerHelper.setActivityTagEnabled(isChecked);

        // 本地保存勾选状态
        SharedPreferences preferences = this.pushSettingFragment.getActivity().getSharedPreferences(
                "common_cfg",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("activityPushSwitcher", isChecked);
        // commit writes synchronously, so the saved flag is on disk before the handler returns.
        editor.commit();

        if (!isChecked) {
            LogUtil.recordUserTapEvent(this.pushSettingFragment.getActivity(),
                    "A_Setup_eventpush_Cnum", "A_Setup_eventpush_Cnum");
        }
    }
}
