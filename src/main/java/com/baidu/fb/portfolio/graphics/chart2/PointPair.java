/*
 * Two CircleData references named start and end, both final and set by the constructor, with no
 * ordering rule or null check between them.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.shapes.CircleData;

/**
 *
 * <pre>
 * Holds a pair of circle datas.
 *
 * </pre>
 *
 */
public final class PointPair {

    private final CircleData start;
    private final CircleData end;

    public PointPair(final CircleData start, final CircleData end) {
        this.start = start;
        this.end = end;
    }

    public final CircleData getStart() {
        return start;
    }

    public final CircleData getEnd() {
        return end;
    }
}
