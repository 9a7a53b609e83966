package com.baidu.fb.portfolio.graphics.chartslot;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.VertexData;

/**
 * 图表squad槽对象
 *
 */
public final class ChartSlot {

    /**
     * The source and program never change, and only the texture slot can be attached later.
     */
    private final VertexData source;
    private final Scene program;
    /**
     * This stays null until setSlot is called, so readers must expect null before then.
     */
    private ChartTextureSlot slot;

    /**
     * @param source       VertexData
     * @param program      程序
     */
    public ChartSlot(final VertexData source, final Scene program) {
        this.source = source;
        this.program = program;
    }

    /**
     * @return the state
     */
    public ChartTextureSlot getSlot() {
        return slot;
    }

    /**
     * @param state the state to set
     */
    public void setSlot(final ChartTextureSlot state) {
        this.slot = state;
    }

    /**
     * @return the source
     */
    public VertexData getSource() {
        return source;
    }


    /**
     * @return program
     */
    public Scene getProgram() {
        return program;
    }
}
