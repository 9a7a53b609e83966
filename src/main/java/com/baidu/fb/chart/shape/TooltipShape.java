/*
 * Crosshair tooltip built from three children: a two-segment polyline, a dot, and a text label on
 * a colored background. update rewrites the point buffer so the lines cross at (cx, cy) and span
 * textBounds, then moves the dot and places the label. update reads textBounds, which stays an
 * empty rectangle until setTextBounds is called.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.chart.paint.PaintFactory;

public final class TooltipShape extends ShapeGroup {
    private PolylineShape pointShape;
    private DotShape dot;
    private TextItem label;
    private RectF textBounds;
    private float[] pointBuffer;
    private float density;

    public TooltipShape(final int color, final int size) {
        super((byte) 0);
        textBounds = new RectF();
        // Two segments of four floats each: the horizontal line first, then the vertical one.
        pointBuffer = new float[8];
        density = FbApplication.getDensity();
        pointShape = new PolylineShape(PaintFactory.createSolidLinePaint(color, density));
        dot = new DotShape(PaintFactory.createFillOutlinePaint(color));
        label = new TextItem(PaintFactory.createTextPaint(Paint.Align.LEFT, -1, size));
        pointShape.setPath(pointBuffer);
        // Sizes scale with screen density; with density 3, the dot radius and the label padding
        // are 6 pixels.
        dot.setRadius(2 * density);
        label.setPadding(2 * density, 2 * density, 2 * density, 2 * density);
        label.setBackgroundColor(color);
        addChild(pointShape);
        addChild(dot);
        addChild(label);
    }

    public final void update(final float cx, final float cy, final boolean atRight, final boolean isTouched,
            final String text) {
        if (isTouched) {
            dot.setCenter(cx, cy);
        } else {
            // When not touched, the dot is moved to (-100, -100) rather than hidden.
            dot.setCenter(-100.0F, -100.0F);
        }
        // Horizontal line across textBounds at height cy.
        pointBuffer[0] = textBounds.left;
        pointBuffer[1] = cy;
        pointBuffer[2] = textBounds.right;
        pointBuffer[3] = cy;
        // Vertical line at cx, from the top of textBounds to its bottom.
        pointBuffer[4] = cx;
        pointBuffer[5] = textBounds.top;
        pointBuffer[6] = cx;
        pointBuffer[7] = textBounds.bottom;
        label.setText(text);
        // Empty or null text leaves the label's earlier position unchanged.
        if (!(TextUtils.isEmpty(text))) {
            label.setY(0);
            if (atRight) {
                label.getPaint2().setTextAlign(Paint.Align.LEFT);
                // On the right side, the label ends at textBounds.right.
                label.setX(textBounds.right - label.getBounds2().width());
                // y is cy minus the label bounds' centerY; for example, cy 200 and centerY 10 give
                // 190.
                label.setY((cy - label.getBounds2().centerY()));
            } else {
                label.getPaint2().setTextAlign(Paint.Align.LEFT);
                label.setX(textBounds.left);
                label.setY((cy - label.getBounds2().centerY()));
            }
        }
    }

    public final void setTextBounds(final RectF bounds) {
        if (bounds != null) {
            textBounds.set(bounds);
        }
    }
}
