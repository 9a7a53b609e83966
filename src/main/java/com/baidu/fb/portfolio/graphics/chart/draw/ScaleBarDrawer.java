/*
 * Draws the start and end of a PointPair as circles, skipping whichever end is null, so a pair
 * with one end still renders.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.portfolio.graphics.chart2.PointPair;

public final class ScaleBarDrawer extends GlRenderer {

    public final void draw(PointPair data) {
        if (data.getStart() != null) {
            drawCircle(data.getStart());
        }

        if (data.getEnd() != null) {
            drawCircle(data.getEnd());
        }
    }
}
