/*
 * A SceneElement with a fixed primary VertexData and a second VertexData, cache, that can be set
 * or replaced after construction. getCache returns null until setCache has been called.
 * SeriesGroup requires this type as its base.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.VertexData;

public final class PairElement extends SceneElement {

    private final VertexData primary;
    private VertexData cache;

    public PairElement(Scene scene, final VertexData primary) {
        super(scene);
        this.primary = primary;
    }

    public final VertexData getPrimary() {
        return primary;
    }

    public final void setCache(final VertexData cache) {
        this.cache = cache;
    }

    public final VertexData getCache() {
        return cache;
    }
}
