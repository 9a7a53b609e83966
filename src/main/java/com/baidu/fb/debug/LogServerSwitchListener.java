/*
 * Applies the log-to-server switch by setting LogFlags.traceEnabled, the flag DebugActivity reads
 * for this checkbox, and stores the same value under keyLogServer in the config.
 */
package com.baidu.fb.debug;

import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.debug.LogFlags;

/**
 * 日志记录到服务器开关
 */
final class LogServerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 构造函数
     */
    LogServerSwitchListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogFlags.traceEnabled = isChecked;
        LoginHelper.putConfigBoolean("keyLogServer", isChecked);
    }

}
