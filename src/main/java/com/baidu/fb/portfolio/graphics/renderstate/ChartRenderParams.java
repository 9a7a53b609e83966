package com.baidu.fb.portfolio.graphics.renderstate;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.VertexData;

/**
 * 绘图所需的参数
 *
 */
public final class ChartRenderParams {

    /**
     * Six references are fixed at construction, and only the ChartBuffers state can be replaced
     * later through setState.
     */
    private final VertexData sourceTexture;

    private final VertexData targetTexture;
    /**
     * The caller's array is stored and returned as is, so a change made by either side is seen by
     * every holder of this object.
     */
    private final float[] vertexData;
    private final VertexData maskTexture;
    private final VertexData overlayTexture;

    private final Scene shaderProgram;
    /**
     * This stays null until setState is called, so getState returns null before that point.
     */
    private ChartBuffers state;


    /**
     * @param sourceTexture 纹理数据。
     * @param targetTexture 纹理数据2。
     * @param vertexData    顶点数据。
     * @param maskTexture   掩码数据。
     * @param overlayTexture 叠加纹理数据。
     * @param shaderProgram 程序实例。
     */
    public ChartRenderParams(final VertexData sourceTexture,
                             final VertexData targetTexture, final float[] vertexData,
                             final VertexData maskTexture, final VertexData overlayTexture,
                             final Scene shaderProgram) {
        this.sourceTexture = sourceTexture;
        this.targetTexture = targetTexture;
        this.vertexData = vertexData;
        this.maskTexture = maskTexture;
        this.overlayTexture = overlayTexture;
        // Nothing here is checked, so any of the arguments may be null and callers must handle
        // that themselves.
        this.shaderProgram = shaderProgram;
    }

    /**
     * @return the state
     */
    public ChartBuffers getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(final ChartBuffers state) {
        this.state = state;
    }

    /**
     * @return the sourceTexture
     */
    public VertexData getSourceTexture() {
        return sourceTexture;
    }

    /**
     * @return the targetTexture
     */
    public VertexData getTargetTexture() {
        return targetTexture;
    }

    /**
     * @return the vertexData
     */
    public float[] getVertexData() {
        return vertexData;
    }

    /**
     * @return the maskTexture
     */
    public VertexData getMaskTexture() {
        return maskTexture;
    }

    /**
     * @return the shaderProgram
     */
    public Scene getShaderProgram() {
        return shaderProgram;
    }

	/**
	 * @return the overlayTexture
	 */
	public VertexData getOverlayTexture() {
		return overlayTexture;
	}
}
