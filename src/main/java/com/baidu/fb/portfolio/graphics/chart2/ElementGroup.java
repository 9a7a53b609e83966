/*
 * Groups a SceneElement base with three LayerRef values, all final and set once by the
 * constructor. ChartGroup and SeriesGroup extend this class to add their own parts, and they
 * inherit these getters, which are final and cannot be overridden.
 */
package com.baidu.fb.portfolio.graphics.chart2;

public class ElementGroup {

    private final SceneElement base;
    private final LayerRef first;
    private final LayerRef second;
    private final LayerRef third;

    public ElementGroup(SceneElement base, LayerRef first, LayerRef second, LayerRef third) {
        this.base = base;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final SceneElement getBase() {
        return base;
    }

    public final LayerRef getFirst() {
        return first;
    }

    public final LayerRef getSecond() {
        return second;
    }

    public final LayerRef getThird() {
        return third;
    }
}
