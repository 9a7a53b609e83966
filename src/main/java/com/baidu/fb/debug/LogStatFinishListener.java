/*
 * Back-arrow click listener for the log statistics screen. It finishes that activity without
 * saving, so edits in the number boxes are dropped unless the save button was used.
 */
package com.baidu.fb.debug;

import android.view.View;

/**
 * DebugLogStatActivity的返回按钮
 */
final class LogStatFinishListener implements View.OnClickListener {

    /**
     * DebugLogStatActivity
     */
    private DebugLogStatActivity activity;

    /**
     * 构造函数，构造一个DebugLogStatActivity的点击事件监听器
     *
     * @param activity DebugLogStatActivity
     */
    LogStatFinishListener(DebugLogStatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
