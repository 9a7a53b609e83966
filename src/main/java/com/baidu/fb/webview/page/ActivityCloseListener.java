/*
 * Click handler that forwards every click on its view to the activity's goBack, whichever view was
 * clicked.
 */
package com.baidu.fb.webview.page;

import android.view.View;

/**
 * 标题关闭按钮监听
 *
 */
final class ActivityCloseListener implements View.OnClickListener {

    private WebActivity activity;

    ActivityCloseListener(final WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        //返回关闭当前页面
        activity.goBack();
    }
}
