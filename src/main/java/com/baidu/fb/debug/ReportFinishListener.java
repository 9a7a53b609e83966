/*
 * Back-arrow click listener for the report screen. It finishes the DebugReportActivity it was
 * created with.
 */
package com.baidu.fb.debug;

import android.view.View;

/**
 * DebugReportActivity的返回按钮事件
 */
final class ReportFinishListener implements View.OnClickListener {

    /**
     * DebugReportActivity
     */
    private DebugReportActivity activity;

    /**
     * 构造函数，构造一个DebugReportActivity的点击事件监听器
     *
     * @param activity DebugReportActivity
     */
    ReportFinishListener(DebugReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
