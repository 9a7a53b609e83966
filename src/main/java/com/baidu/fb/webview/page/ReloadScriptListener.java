/*
 * On click, shows the refresh spinner and asks the page's own script to refresh, instead of
 * reloading the whole web view.
 */
package com.baidu.fb.webview.page;

import android.view.View;

/**
 * 标题脚本刷新按钮监听
 *
 */
final class ReloadScriptListener implements View.OnClickListener {
    private TitleBarController controller;

    ReloadScriptListener(final TitleBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        controller.refreshProgress.setVisibility(View.VISIBLE);
        controller.refreshView.setVisibility(View.INVISIBLE);

        if (controller.webView != null) {
            // Runs the page-defined JavaScript function. The spinner stays up until finishRefresh
            // runs, which onPageLoaded calls.
            controller.webView.loadUrl("javascript:dalberenSimulationRefresh()");
        }
    }
}
