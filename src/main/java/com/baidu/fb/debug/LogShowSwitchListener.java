/*
 * Applies the log display switch by setting LogFlags.debugEnabled, the flag DebugActivity reads
 * for this checkbox, and stores the same value under keyLogShow.
 */
package com.baidu.fb.debug;

import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.debug.LogFlags;

/**
 * 日志显示开关
 */
final class LogShowSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 构造函数
     */
    LogShowSwitchListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogFlags.debugEnabled = isChecked;
        LoginHelper.putConfigBoolean("keyLogShow", isChecked);
    }
}
