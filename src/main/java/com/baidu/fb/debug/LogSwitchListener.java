/*
 * Applies the master log output switch by setting LogFlags.logEnabled, the flag DebugActivity
 * reads for this checkbox, and stores the same value under keyLogUtil.
 */
package com.baidu.fb.debug;

import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.debug.LogFlags;

/**
 * 日志输出总开关
 */
final class LogSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 构造函数
     */
    LogSwitchListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogFlags.logEnabled = isChecked;
        LoginHelper.putConfigBoolean("keyLogUtil", isChecked);
    }
}
