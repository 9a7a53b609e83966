/*
 * Runnable that sets crosshairVisible and notifies the callback if one is set. It then calls
 * requestParentsDisallowIntercept with true, the opposite of HideOverlayTask.
 */
package com.baidu.fb.contrast.graphics.landscape;

/**
 * 线程展示任务
 */
final class ShowOverlayTask implements Runnable {
    private StaticCompareLRender renderer;

    ShowOverlayTask(StaticCompareLRender render) {
        this.renderer = render;
    }

    @Override
    public void run() {
        renderer.crosshairVisible = true;

        if (renderer.callback != null) {
            renderer.callback.onChartUpdated();
        }

        StaticCompareLRender.requestParentsDisallowIntercept(renderer, true);
    }
}
