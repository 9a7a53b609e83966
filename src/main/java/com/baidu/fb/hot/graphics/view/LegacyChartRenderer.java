/*
 * Same surface setup and resize handling as ChartRenderer, except that readiness comes from
 * DataProcessor.isDataReady. Each frame, after clearing, calls DataProcessor.checkProcessedData
 * and ignores its result.
 */
package com.baidu.fb.hot.graphics.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.hot.graphics.layout.ChartLayout;
import com.baidu.fb.hot.graphics.processing.DataProcessor;
import com.baidu.fb.opengl.helper.MatrixHelper;
import com.baidu.fb.opengl.helper.RenderHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Deprecated
public final class LegacyChartRenderer implements GLSurfaceView.Renderer {

    public static boolean isReady() {
        try {
            // isDataReady catches its own exceptions, so this catch only covers what escapes it.
            // Either way, a failure is treated as not ready.
            if (DataProcessor.isDataReady()) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return false;
    }

    private RenderHelper renderHelper;

    @Override
    public final void onDrawFrame(final GL10 gl) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Depth testing is enabled at creation, so the depth buffer is cleared with the colour
        // buffer every frame; otherwise old depths would hide new fragments.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        DataProcessor.checkProcessedData();
    }

    @Override
    public final void onSurfaceChanged(final GL10 gl, final int w, final int h) {
        GLES20.glViewport(0, 0, w, h);
        float ratio = (float) w / (float) h;
        MatrixHelper.setProjection(-ratio, ratio);
        MatrixHelper.setViewMatrix();
        MatrixHelper.updateMvpMatrix();
        // The size reaches ChartLayout, and through it ChartSizeCache, before renderHelper.refresh
        // runs.
        ChartLayout.setChartSize(w, h);
        if (renderHelper != null) {
            renderHelper.refresh();
        }
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

}
