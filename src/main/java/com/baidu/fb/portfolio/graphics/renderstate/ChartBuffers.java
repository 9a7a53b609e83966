package com.baidu.fb.portfolio.graphics.renderstate;

import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

/**
 * Chart中所有Buffer用于保存。
 *
 */
public final class ChartBuffers {
    /**
     * Both buffers and the source are fixed at construction, while extra may be set or replaced at
     * any time.
     */
    private final CircleData indexBuffer;
    private final CircleData vertexBuffer;

    // extra
    private TextMesh extra;

    private final VertexData source;

    /**
     * @param source       源
     * @param indexBuffer  vertexIndexBuffer
     * @param vertexBuffer vertexBuffer
     */
    public ChartBuffers(final VertexData source, final CircleData indexBuffer, final CircleData vertexBuffer) {
        this.source = source;
        this.indexBuffer = indexBuffer;
        // No argument is checked, so a null buffer passed in is handed back unchanged by its
        // getter.
        this.vertexBuffer = vertexBuffer;
    }

    /**
     * @return the extra
     */
    public TextMesh getExtra() {
        return extra;
    }

    /**
     * @param extra the extra to set
     */
    public void setExtra(final TextMesh extra) {
        this.extra = extra;
    }

    /**
     * @return the source
     */
    public VertexData getSource() {
        return source;
    }

    /**
     * @return the vertexBuffer
     */
    public CircleData getVertexBuffer() {
        return vertexBuffer;
    }

    /**
     * @return the indexBuffer
     */
    public CircleData getIndexBuffer() {
        return indexBuffer;
    }
}
