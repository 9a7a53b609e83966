/*
 * An ElementGroup whose base must be a PairElement, adding a SeriesElement and a fourth LayerRef,
 * extra, next to the three inherited ones. getBase still returns the base typed as a SceneElement.
 */
package com.baidu.fb.portfolio.graphics.chart2;

public final class SeriesGroup extends ElementGroup {

    private final SeriesElement series;
    private final LayerRef extra;

    public SeriesGroup(PairElement base, LayerRef first, LayerRef second, LayerRef third, SeriesElement series,
                       LayerRef extra) {
        super(base, first, second, third);
        this.series = series;
        this.extra = extra;
    }

    public final SeriesElement getSeries() {
        return series;
    }

    public final LayerRef getExtra() {
        return extra;
    }
}
