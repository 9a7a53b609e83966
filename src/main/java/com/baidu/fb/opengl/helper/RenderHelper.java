package com.baidu.fb.opengl.helper;

/**
 * Rebuilds a chart's shapes after the surface size has changed.
 */
public interface RenderHelper {
    void refresh();
}
