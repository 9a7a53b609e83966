/*
 * Wraps a single TextBatch reference, set once at construction and returned unchanged by
 * getHandle.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.shapes.TextBatch;

public final class LayerRef {

    private final TextBatch handle;

    public LayerRef(final TextBatch handle) {
        this.handle = handle;
    }

    public final TextBatch getHandle() {
        return handle;
    }
}
