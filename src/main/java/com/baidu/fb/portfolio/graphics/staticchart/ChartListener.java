/*
 * Render listener extended with a hook for chart content updates.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import com.baidu.fb.opengl.helper.RenderListener;

/**
 * Chart state listener.
 *
 */
public interface ChartListener extends RenderListener {

    void onChartUpdated();
}
