/*
 * Runnable that replaces the landscape renderer with a new one. It reaches the renderer through
 * the chart view held by the given render callback.
 */
package com.baidu.fb.contrast.graphics.landscape;

/**
 * 重新创建渲染器的任务。
 *
 */
final class ChartResetTask implements Runnable {

    private StaticCompareLChartView.RenderCallback callback;

    /**
     * 构造函数。
     * @param cb 渲染回调
     */
    ChartResetTask(StaticCompareLChartView.RenderCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.chartView.render.createRenderer();
    }
}
