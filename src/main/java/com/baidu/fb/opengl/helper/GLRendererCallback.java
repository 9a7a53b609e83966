package com.baidu.fb.opengl.helper;

/**
 * Told by the GL chart renderer when its surface is ready for data and when a chart has been
 * drawn.
 */
public interface GLRendererCallback {
    void onSurfaceCreated();

    void onRefresh();
}
