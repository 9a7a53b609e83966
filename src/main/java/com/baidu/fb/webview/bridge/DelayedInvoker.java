/*
 * Runnable that JsBridge.postRefresh posts with a delay; when it runs, it calls finishRefresh on
 * the bridge activity's helper.
 */
package com.baidu.fb.webview.bridge;

/**
 * 
 * 延迟执行器
 * 
 */
final class DelayedInvoker implements Runnable {
    private JsBridge bridge;

    DelayedInvoker(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.activity.getHelper().finishRefresh();
    }
}
