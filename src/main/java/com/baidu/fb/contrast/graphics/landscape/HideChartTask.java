package com.baidu.fb.contrast.graphics.landscape;

/**
 * 隐藏图表任务
 */
final class HideChartTask implements Runnable {
    private StaticCompareLRender renderer;

    HideChartTask(StaticCompareLRender render) {
        this.renderer = render;
    }

    @Override
    public void run() {
        // Empties plotBounds and clears dragging before the listener runs, so the listener sees the
        // chart already hidden.
        renderer.plotBounds.setEmpty();
        renderer.dragging = false;

        if (renderer.listener != null) {
            renderer.listener.onRefreshRequested();
        }

        StaticCompareLRender.requestParentsDisallowIntercept(renderer, false);
    }
}
