/*
 * Save button handler for the log statistics screen. It applies each of the three boxes to
 * StatLogger through applyLogStatValue with type codes 1, 2 and 3, then stores their raw text and
 * closes the screen.
 */
package com.baidu.fb.debug;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 以上输入框的保存按钮
 */
final class LogStatSaveListener implements View.OnClickListener {

    /**
     * DebugLogStatActivity
     */
    private DebugLogStatActivity activity;

    /**
     * 构造函数，构造Button的点击事件监听器
     *
     * @param activity DebugLogStatActivity
     */
    LogStatSaveListener(DebugLogStatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DebugLogStatActivity.applyLogStatValue(activity.maxLogItemsEdit.getText().toString(), 1);
        DebugLogStatActivity.applyLogStatValue(activity.maxWriteTimeEdit.getText().toString(), 2);
        DebugLogStatActivity.applyLogStatValue(activity.maxSaveTimeEdit.getText().toString(), 3);

        // The text is stored even when it was not applied, so an entry like "abc" or "0" shows up
        // in the box next time while StatLogger keeps its old value.
        LoginHelper.putConfigString("keyMaxLogItems", activity.maxLogItemsEdit.getText().toString());
        LoginHelper.putConfigString("keyMaxWriteTime", activity.maxWriteTimeEdit.getText().toString());
        LoginHelper.putConfigString("keyMaxSaveTime", activity.maxSaveTimeEdit.getText().toString());

        activity.finish();
    }

}
