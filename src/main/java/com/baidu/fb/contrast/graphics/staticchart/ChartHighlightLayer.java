/*
 * Draws a highlight overlay made of one vertical line and one dot marker per series index, all
 * kept as children of this group. setLineBounds must run before setLineX. setLineX copies the
 * stored top and bottom into the line's points at the moment it is called, so changing the bounds
 * later leaves an already placed line where it was.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import android.support.v4.util.SparseArrayCompat;
import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DotShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.ShapeGroup;

public final class ChartHighlightLayer extends ShapeGroup {

    private PolylineShape lineShape;
    private RectF lineBounds;
    private float[] boundsPoints;
    private SparseArrayCompat<DotShape> pointMarkers;
    private float density;

    public ChartHighlightLayer(final int color) {
        super((byte) 0);
        pointMarkers = new SparseArrayCompat<DotShape>();
        lineBounds = new RectF();
        boundsPoints = new float[4];
        density = FbApplication.getDensity();

        lineShape = new PolylineShape(PaintFactory.createSolidLinePaint(color, density));
        lineShape.setPath(boundsPoints);
        addChild(lineShape);
    }

    public final void setLineX(float x) {
        boundsPoints[0] = x;
        boundsPoints[1] = lineBounds.top;
        boundsPoints[2] = x;
        boundsPoints[3] = lineBounds.bottom;
    }

    public final void setMarkerPosition(int idx, float x, float y, int color) {
        // Markers are created on the first use of an index and reused after that, so the color
        // argument only takes effect when a marker is first created.
        DotShape marker = pointMarkers.get(idx);
        if (marker == null) {
            marker = new DotShape(PaintFactory.createFillOutlinePaint(color));
            pointMarkers.put(idx, marker);
            // The radius is 2 dp in pixels, for example 6 px at density 3.
            marker.setRadius(2 * density);
            addChild(marker);
        }
        marker.setCenter(x, y);
    }

    public final void setLineBounds(RectF bounds) {
        if (bounds != null) {
            lineBounds.set(bounds);
        }
    }
}
