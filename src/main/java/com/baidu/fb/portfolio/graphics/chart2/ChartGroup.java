/*
 * An ElementGroup that also carries a ChartLayout, passing the base element and the three LayerRef
 * values up to ElementGroup unchanged.
 */
package com.baidu.fb.portfolio.graphics.chart2;

public final class ChartGroup extends ElementGroup {

    private final ChartLayout layout;

    public ChartGroup(SceneElement base, LayerRef first, LayerRef second, LayerRef third, ChartLayout layout) {
        super(base, first, second, third);
        this.layout = layout;
    }

    public final ChartLayout getLayout() {
        return layout;
    }
}
