/*
 * Holds a list of series and draws each one. The series path, transformed through the layer
 * matrix, is drawn as a stroke, followed by dots for points whose stored segment length is within
 * the series' scaled measured length. addItem keeps one Path for each accepted item in paths,
 * which PathLayer uses as reusable output. updateItems calls extractSegment on every series.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.fb.push.net.request.PushRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer to render a series of charts. The series are rendered through the layer's matrix.
 */
public class SeriesLayer extends ChartElement {
    /**
     * frame paths used to receive paths from each series
     */
    protected List<Path> paths;
    /**
     * Series contained in the layer
     */
    protected List<PushRequests> items;

    public SeriesLayer() {
        // With a null paint, draw does nothing.
        this(null);
    }

    public SeriesLayer(final Paint paint) {
        super(paint);
        paths = new ArrayList<Path>();
        items = new ArrayList<PushRequests>();
    }

    /**
     * get series item at the given index.
     */
    public final PushRequests getItem(final int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return items != null ? items.get(index) : null;
    }

    @Override
    public void draw(final Canvas canvas) {
        // Nothing is drawn while the item list or the paint is null.
        if (items != null && getPaint2() != null) {
            getPaint2().setStyle(Paint.Style.STROKE);
            for (final PushRequests stock : items) {
                final Path transformed = stock.transformPath(matrix).outPath;
                canvas.drawPath(transformed, getPaint2());

                if (stock.points != null && stock.measure != null) {
                    getPaint2().setStyle(Paint.Style.FILL_AND_STROKE);
                    final float len = stock.measure.getLength();
                    // Example: a measured length of 200 and a scale of 0.5 give max 100, so only
                    // points whose segmentLengths entry is at most 100 get a dot.
                    final float max = stock.scale * len;
                    // points is a flat array of x, y pairs, so the number of points is half its
                    // length.
                    final int count = stock.points.length / 2;
                    for (int i = 0; i < count; ++i) {
                        final float prev = stock.segmentLengths[i];
                        if (prev <= max) {
                            // Dot i uses points[2i] and points[2i+1].
                            canvas.drawCircle(stock.points[i << 1], stock.points[(i << 1) + 1], 0, paint);
                        }
                    }
                }
            }
        }
    }

    public final void setItems(final List<PushRequests> items) {
        // Only items is cleared. paths keeps its earlier Path objects and addItem appends more, so
        // paths is always at least as long as items.
        this.items.clear();
        for (final PushRequests s : items) {
            addItem(s);
        }
    }

    /**
     * Returns false and adds nothing when the item is null.
     */
    public final boolean addItem(final PushRequests item) {
        boolean rc;
        if (item != null) {
            items.add(item);
            paths.add(new Path());
            rc = true;
        } else {
            rc = false;
        }
        return rc;
    }

    public final List<PushRequests> getItems() {
        return items;
    }
    
    public final void updateItems() {
        if (items != null) {
            for (PushRequests item:items) {
                item.extractSegment();
            }
        }
    }
}
