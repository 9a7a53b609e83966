/*
 * Applies the page-info display switch through LogUtil.setDebugEnabled and stores it under
 * keyDisPageInfo, the key the log statistics screen reads to restore this checkbox.
 */
package com.baidu.fb.debug;

import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

/**
 * 页面信息显示开关
 */
final class PageInfoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 构造函数
     */
    PageInfoSwitchListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.setDebugEnabled(isChecked);
        LoginHelper.putConfigBoolean("keyDisPageInfo", isChecked);
    }
}
