package com.baidu.fb.opengl.helper;

/**
 * Told by a chart renderer when it wants a redraw and while its data is still loading.
 */
public interface RenderListener {
    void requestRender();

    void onPending();
}
