/*
 * Groups the layers of one chart and draws them back to front: background shape, base, plot,
 * frame, then text markers on top. All layers are given once through the constructor. Any of them
 * may be null, and a null layer is skipped.
 */
package com.baidu.fb.hot.graphics2.layer;

import android.graphics.Canvas;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;

import java.util.List;

public final class ChartPanel extends ChartElement {
    private PolylineShape background;
    private SeriesLayer base;
    private SeriesLayer frame;
    private List<TextItem> markers;
    private SeriesLayer plot;

    /**
     * Stores the given references as they are. The markers list is not copied here, so later
     * changes to it show on the next draw.
     */
    public ChartPanel(SeriesLayer plot2, SeriesLayer frame2, SeriesLayer base2, PolylineShape background2, List<TextItem> markers2) {
        super(null);
        this.plot = plot2;
        this.frame = frame2;
        this.base = base2;
        this.background = background2;
        this.markers = markers2;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.background != null) {
            this.background.draw(canvas);
        }
        if (this.base != null) {
            this.base.draw(canvas);
        }
        if (this.plot != null) {
            this.plot.draw(canvas);
        }
        if (this.frame != null) {
            this.frame.draw(canvas);
        }
        if (this.markers != null && this.markers.size() > 0) {
            for (TextItem t : this.markers) {
                t.draw(canvas);
            }
        }
    }

    public final SeriesLayer getPlot() {
        return this.plot;
    }
}
