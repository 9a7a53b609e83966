/*
 * On click, reloads the controller's web view after swapping the refresh icon for the spinning
 * progress bar.
 */
package com.baidu.fb.webview.page;

import android.view.View;

/**
 * 标题刷新按钮监听
 *
 */
final class RefreshListener implements View.OnClickListener {
    private TitleBarController controller;

    RefreshListener(final TitleBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        // TitleBarController.finishRefresh undoes this swap once it finds the spinner visible.
        controller.refreshProgress.setVisibility(View.VISIBLE);
        controller.refreshView.setVisibility(View.INVISIBLE);

        if (controller.webView != null) {
            controller.webView.reload();
        }
    }
}
