/*
 * Follows the same flow as the activity-push switch, but for hot topics. The new state goes to the
 * push helper and is saved as "hotTopicPushSwitcher" in the "common_cfg" preferences; no tap event
 * is recorded for either state.
 */
package com.baidu.fb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.baidu.fb.push.PushManagerHelper;

final class HotTopicPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private PushSettingFragment pushSettingFragment;

    HotTopicPushSwitchListener(PushSettingFragment fragment) {
        this.pushSettingFragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 发送tag
        PushManagerHelper.setHotTopicTagEnabled(isChecked);

        // 本地保存勾选状态
        SharedPreferences preferences = this.pushSettingFragment.getActivity().getSharedPreferences(
                "common_cfg",
                Context.MODE_PRIVATE);

        // Writes to the same preferences file as the activity-push switch, so the two flags sit
        // side by side.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hotTopicPushSwitcher", isChecked);
        editor.commit();
    }
}
