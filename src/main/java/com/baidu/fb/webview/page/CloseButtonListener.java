/*
 * Click handler that calls goBack on the title bar controller's activity. The activity is read
 * through the controller each time a click arrives.
 */
package com.baidu.fb.webview.page;

import android.view.View;

/**
 * 标题关闭按钮监听
 *
 */
final class CloseButtonListener implements View.OnClickListener {

    private TitleBarController controller;

    CloseButtonListener(final TitleBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        //返回关闭当前页面
        controller.activity.goBack();
    }
}
