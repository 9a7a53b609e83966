package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A chart scene made of four shape layers, each with its own matrix,
 * plus axis and label elements.
 */
public class TransformableScene extends ChartElement {
    
    /**
     * The shape group for the grid.
     */
    protected ShapeGroup gridLayer;
    /**
     * The shape group for the series.
     */
    protected ShapeGroup seriesLayer;
    /**
     * The shape group for the labels.
     */
    protected ShapeGroup labelLayer;
    /**
     * The shape group for the background.
     */
    protected ShapeGroup backgroundLayer;
    
    /**
     * The shape for the X axis.
     */
    protected ChartElement xAxis;
    
    /**
     * The chart unit elements.
     */
    protected TextItemGroup unitItems;
    
    /**
     * The shape for the left axis.
     */
    protected ChartElement yAxisLeft;
    
    /**
     * The shape for the right axis.
     */
    protected ChartElement yAxisRight;
    
    /**
     * The chart top labels.
     */
    protected TextItemGroup topLabels;
    
    /**
     * The chart title elements.
     */
    protected TextItemGroup titleItems;
    
    /**
     * The matrix applied to the grid layer.
     */
    private Matrix backgroundMatrix = new Matrix();
    
    /**
     * The matrix applied to the series layer.
     */
    private Matrix gridMatrix = new Matrix();
    
    /**
     * The matrix applied to the label layer.
     */
    private Matrix seriesMatrix = new Matrix();
    
    /**
     * The matrix applied to the background layer.
     */
    private Matrix labelMatrix = new Matrix();
    
    /**
     * A new drawable content. Sets up the shape groups.
     */
    public TransformableScene() {
        super(null);
        // All four layers exist from construction, so applyMatrices can call them without null
        // checks.
        gridLayer = new ShapeGroup((byte) 0);
        seriesLayer = new ShapeGroup((byte) 0);
        labelLayer = new ShapeGroup((byte) 0);
        backgroundLayer = new ShapeGroup((byte) 0);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Paint order is background, grid, series, then labels, so each later layer draws on top.
        // Axes, units, titles and top labels are not drawn here.
        if (backgroundLayer != null) {
            backgroundLayer.draw(canvas);
        }
        if (gridLayer != null) {
            gridLayer.draw(canvas);
        }
        if (seriesLayer != null) {
            seriesLayer.draw(canvas);
        }
        if (labelLayer != null) {
            labelLayer.draw(canvas);
        }
    }
    
    public final void setXAxis(ChartElement xAxis) {
        this.xAxis = xAxis;
    }
    
    public final void setUnitItems(TextItemGroup unitItems) {
        this.unitItems = unitItems;
    }
    
    public final void setYAxisLeft(ChartElement yAxisLeft) {
        this.yAxisLeft = yAxisLeft;
    }
    
    public final void setTitleItems(TextItemGroup titleItems) {
        this.titleItems = titleItems;
    }
    
    public final void setYAxisRight(ChartElement yAxisRight) {
        this.yAxisRight = yAxisRight;
    }
    
    public final void setTopLabels(TextItemGroup topLabels) {
        this.topLabels = topLabels;
    }
    
    /**
     * @return the backgroundMatrix
     */
    public final Matrix getBackgroundMatrix() {
        return backgroundMatrix;
    }
    
    /**
     * @return the gridMatrix
     */
    public final Matrix getGridMatrix() {
        return gridMatrix;
    }
    
    /**
     * @return the seriesMatrix
     */
    public final Matrix getSeriesMatrix() {
        return seriesMatrix;
    }
    
    /**
     * @return the labelMatrix
     */
    public final Matrix getLabelMatrix() {
        return labelMatrix;
    }
    
    /**
     * @return the gridLayer
     */
    public final ShapeGroup getGridLayer() {
        return gridLayer;
    }
    
    /**
     * The layer of the chart's 0..1 units that the builders and renderers name main: the grid layer, whose
     * matrix maps those units onto the plot.
     */
    public final ShapeGroup getMainLayer() {
        return gridLayer;
    }

    /**
     * @return the seriesLayer
     */
    public final ShapeGroup getSeriesLayer() {
        return seriesLayer;
    }
    
    /**
     * @return the labelLayer
     */
    public final ShapeGroup getLabelLayer() {
        return labelLayer;
    }
    
    /**
     * @return the vertical center of the first top label, or 0 if there is none
     */
    public final float getTopLabelCenterY() {
        if (topLabels != null) {
            for (ChartElement item: topLabels.getItems()) {
                if (item instanceof TextItem) {
                    return ((TextItem)item).getBounds2().centerY();
                }
            }
        }
        return 0f;
    }
    
    /**
     * Applies each matrix to its layer.
     */
    public void applyMatrices() {
        // Each layer gets the matrix whose getter name belongs to the layer before it, e.g. the
        // grid layer gets getBackgroundMatrix. Callers must edit matrices by this pairing.
        gridLayer.setMatrix(backgroundMatrix);
        seriesLayer.setMatrix(gridMatrix);
        labelLayer.setMatrix(seriesMatrix);
        // Children added after this call keep their own matrix until applyMatrices runs again.
        backgroundLayer.setMatrix(labelMatrix);
    }
    
}
