/*
 * A runnable that WebActivity posts 300 ms after showing its loading view. It hides that view only
 * if the web view has already reached the OK state.
 */
package com.baidu.fb.webview.page;

import android.view.View;

import com.baidu.fb.webview.widget.FbWebView;

/**
 * 延时去掉加载指示器的任务
 */
final class HideLoadingTask implements Runnable {

    /**
     * 所属页面的引用
     */
    private WebActivity activity;

    /**
     * 构造函数
     *
     * @param activity 所属页面
     */
    HideLoadingTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            // If the page is not yet OK, the view stays visible, and onPageFinished hides it
            // later.
            if (activity.webView.getState() == FbWebView.State.OK) {
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }

}
