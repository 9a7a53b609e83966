/*
 * Applies the test-environment switch through StatLogger.setDebugMode and stores it under
 * keyUseTestEnv, which the log statistics screen reads to restore this checkbox.
 */
package com.baidu.fb.debug;

import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.StatLogger;

/**
 * 使用测试环境开关
 */
final class TestEnvSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 构造函数
     */
    TestEnvSwitchListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StatLogger.setDebugMode(isChecked);
        LoginHelper.putConfigBoolean("keyUseTestEnv", isChecked);
    }
}
