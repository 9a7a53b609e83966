/*
 * Click handler that calls finishPage on the title bar controller's activity. The activity is read
 * through the controller each time a click arrives.
 */
package com.baidu.fb.webview.page;

import android.view.View;

/**
 * 标题返回按钮监听
 *
 */
final class BackButtonListener implements View.OnClickListener {

    private TitleBarController controller;

    BackButtonListener(final TitleBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        controller.activity.finishPage();
    }
}
