/*
 * Click listener that finishes the message-center activity given at construction, closing that
 * screen whichever view was clicked.
 */
package com.baidu.fb.message.center;

import android.view.View;

/**
 * 结束按钮事件监听器
 */
final class FinishClickListener implements View.OnClickListener {
    private PersonalMsgActivity activity;

    FinishClickListener(PersonalMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
