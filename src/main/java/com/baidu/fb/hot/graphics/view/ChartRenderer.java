/*
 * Renders the chart on a GL surface. Surface creation sets a white clear colour and enables depth
 * testing. Each size change resets the viewport, projection and view matrices, and pushes the new
 * size to ChartLayout before refreshing any RenderHelper. Each frame clears the buffers and hands
 * drawing to a.f().
 */
package com.baidu.fb.hot.graphics.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.hot.graphics.layout.ChartLayout;
import com.baidu.fb.opengl.helper.MatrixHelper;
import com.baidu.fb.opengl.helper.RenderHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class ChartRenderer implements GLSurfaceView.Renderer {

    /**
     * a.g() decides readiness, and an exception is logged and treated as not ready.
     */
    public static boolean isReady() {
        try {
            return de.greenrobot.event.util.a.g();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return false;
    }

    private RenderHelper renderHelper;

    @Override
    public final void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        de.greenrobot.event.util.a.f();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        GLES20.glViewport(0, 0, w, h);
        // A 1080 by 1920 surface gives a ratio of 0.5625, so setProjection receives -0.5625 and
        // 0.5625.
        float ratio = (float) w / (float) h;
        MatrixHelper.setProjection(-ratio, ratio);
        MatrixHelper.setViewMatrix();
        MatrixHelper.updateMvpMatrix();
        ChartLayout.setChartSize(w, h);
        if (renderHelper != null) {
            renderHelper.refresh();
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }
}
