/*
 * Pairs a TextBatch source and a LabelBatch target, both fixed at construction, with three
 * optional parts: a VertexData style, a TextMesh highlight and a CircleData decoration. The
 * optional parts start as null and are filled in later through setters, so callers reading them
 * must handle null when the matching setter has not run yet.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.LabelBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class ChartConfig {

    private final TextBatch source;
    private final LabelBatch target;

    /**
     * Each of the three fields below has a setter and can be set in any order or replaced; each
     * stays null until its setter is called.
     */
    private VertexData style;
    private com.baidu.fb.opengl.shapes.TextMesh highlight;
    private CircleData decoration;

    public ChartConfig(final TextBatch source, final LabelBatch target) {
        this.source = source;
        this.target = target;
    }

    public final VertexData getStyle() {
        return style;
    }

    public final void setStyle(final VertexData style) {
        this.style = style;
    }

    public final void setHighlight(final com.baidu.fb.opengl.shapes.TextMesh highlight) {
        this.highlight = highlight;
    }

    public final void setDecoration(final CircleData decoration) {
        this.decoration = decoration;
    }

    public final LabelBatch getTarget() {
        return target;
    }

    public final TextBatch getSource() {
        return source;
    }

    public final com.baidu.fb.opengl.shapes.TextMesh getHighlight() {
        return highlight;
    }

    public final CircleData getDecoration() {
        return decoration;
    }
}
