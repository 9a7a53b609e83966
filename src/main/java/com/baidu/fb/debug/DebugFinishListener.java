/*
 * Click listener for the debug screen's back arrow. It simply finishes the DebugActivity it was
 * created with, which returns to the previous screen.
 */
package com.baidu.fb.debug;

import android.view.View;

/**
 * DebugActivity的返回按钮事件
 */
final class DebugFinishListener implements View.OnClickListener {

    /**
     * DebugActivity
     */
    private DebugActivity activity;

    /**
     * 构造函数，构造一个DebugActivity的点击事件监听器
     *
     * @param activity DebugActivity
     */
    DebugFinishListener(DebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
