/*
 * Holds one VertexData, two TextMesh values and a CircleData mark, each fixed by the constructor
 * and read back through a getter. SeriesElement keeps one of these as its meta, attached after
 * construction through setMeta.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class LayerSet {

    private final VertexData first;
    private final TextMesh second;
    private final TextMesh third;
    private final CircleData mark;

    public LayerSet(VertexData first, TextMesh second, TextMesh third, final CircleData mark) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mark = mark;
    }

    public final VertexData getFirst() {
        return first;
    }

    public final TextMesh getSecond() {
        return second;
    }

    public final TextMesh getThird() {
        return third;
    }

    public final CircleData getMark() {
        return mark;
    }
}
