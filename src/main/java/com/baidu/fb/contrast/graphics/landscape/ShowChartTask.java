/*
 * Runnable that turns on dragging and updates the crosshair from the renderer's lastEvent. It then
 * notifies the callback if one is set and calls requestParentsDisallowIntercept with true.
 */
package com.baidu.fb.contrast.graphics.landscape;

/**
 * 展示图表任务
 */
final class ShowChartTask implements Runnable {
    private StaticCompareLRender renderer;

    ShowChartTask(StaticCompareLRender render) {
        this.renderer = render;
    }

    @Override
    public void run() {
        renderer.dragging = true;
        renderer.updateCrosshair(renderer.lastEvent);

        if (renderer.callback != null) {
            renderer.callback.onChartUpdated();
        }

        StaticCompareLRender.requestParentsDisallowIntercept(renderer, true);
    }
}
