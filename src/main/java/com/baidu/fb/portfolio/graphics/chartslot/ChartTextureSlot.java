package com.baidu.fb.portfolio.graphics.chartslot;

import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

/**
 * Chart中所有Buffer用于保存。
 */
public final class ChartTextureSlot {
    /**
     * Only one buffer is kept here, unlike ChartBuffers, which keeps separate index and vertex
     * buffers.
     */
    private final CircleData buffer;

    // extra
    private TextMesh extra;

    private final VertexData source;

    /**
     * @param source       源
     * @param buffer       buffer
     */
    public ChartTextureSlot(final VertexData source, final CircleData buffer) {
        this.source = source;
        // Neither argument is checked for null.
        this.buffer = buffer;
    }

    /**
     * @return the buffer
     */
    public CircleData getBuffer() {
        return buffer;
    }

    /**
     * @param extra set extra
     */
    public void setExtra(final TextMesh extra) {
        this.extra = extra;
    }

    /**
     * @return the extra
     */
    public TextMesh getExtra() {
        return extra;
    }

    /**
     * @return the source
     */
    public VertexData getSource() {
        return source;
    }
}
