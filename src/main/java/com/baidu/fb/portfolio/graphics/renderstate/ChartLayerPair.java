package com.baidu.fb.portfolio.graphics.renderstate;

import com.baidu.fb.portfolio.graphics.chart2.LayerRef;

/**
 * 绘图对象。
 *
 */
public final class ChartLayerPair {

    /**
     * The two layer references and the render parameters are set once at construction and never
     * change afterwards.
     */
    private final LayerRef first;
    private final LayerRef second;
    private final ChartRenderParams renderParams;

    /**
     * @param first        LayerRef 1
     * @param second       LayerRef 2
     * @param renderParams 绘制参数
     */
    public ChartLayerPair(final LayerRef first, final LayerRef second,
                          final ChartRenderParams renderParams) {
        this.first = first;
        this.second = second;
        // Null arguments are kept as given, and the getters return them unchanged.
        this.renderParams = renderParams;
    }

    /**
     * @return the first
     */
    public LayerRef getFirst() {
        return first;
    }

    /**
     * @return the second
     */
    public LayerRef getSecond() {
        return second;
    }

    /**
     * @return the renderParams
     */
    public ChartRenderParams getRenderParams() {
        return renderParams;
    }
}
