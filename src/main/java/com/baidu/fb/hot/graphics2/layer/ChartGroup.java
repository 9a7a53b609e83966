/*
 * Composite element that draws its layers back to front: underlays, grid, fill, line, then
 * overlays, so later layers cover earlier ones. The three single layers are replaced by their
 * setters. The underlay and overlay lists start empty and only grow.
 */
package com.baidu.fb.hot.graphics2.layer;

import android.graphics.Canvas;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.PathLayer;
import com.baidu.fb.chart.shape.SeriesLayer;

import java.util.ArrayList;
import java.util.List;

public final class ChartGroup extends ChartElement {
    private PathLayer fill;
    private SeriesLayer grid;
    private SeriesLayer line;
    private List<ChartElement> overlays = new ArrayList<>();
    private List<ChartElement> underlays = new ArrayList<>();

    public ChartGroup() {
        super(null);
    }

    /**
     * Each layer is skipped when unset, so a group with nothing added draws nothing.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (this.underlays != null) {
            for (ChartElement e : this.underlays) {
                e.draw(canvas);
            }
        }
        if (this.grid != null) {
            this.grid.draw(canvas);
        }
        if (this.fill != null) {
            this.fill.draw(canvas);
        }
        if (this.line != null) {
            this.line.draw(canvas);
        }
        if (this.overlays != null) {
            for (ChartElement e2 : this.overlays) {
                e2.draw(canvas);
            }
        }
    }

    public final void setFill(PathLayer fill2) {
        this.fill = fill2;
    }

    public final void setLine(SeriesLayer line2) {
        this.line = line2;
    }

    /**
     * List elements are drawn in insertion order, so later additions paint over earlier ones in
     * the same list.
     */
    public final void addUnderlay(ChartElement element) {
        this.underlays.add(element);
    }

    public final void setGrid(SeriesLayer grid2) {
        this.grid = grid2;
    }

    public final void addOverlay(ChartElement element) {
        this.overlays.add(element);
    }

    public final SeriesLayer getLine() {
        return this.line;
    }

    public final PathLayer getFill() {
        return this.fill;
    }

    public final SeriesLayer getGrid() {
        return this.grid;
    }
}
