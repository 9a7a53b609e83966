/*
 * Overrides addQuad of KLineChartBuilder with an empty body, so every vertex and color passed to
 * it is ignored and nothing is added to either list.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.portfolio.graphics.chart.KLineChartBuilder;

import java.util.List;

public final class BlankGridLayer extends KLineChartBuilder {
    @Override
    protected void addQuad(final List<float[]> vertices, final List<float[]> colors, final float[] vertex,
            final float[] color) {
        // do nothing
    }
}
