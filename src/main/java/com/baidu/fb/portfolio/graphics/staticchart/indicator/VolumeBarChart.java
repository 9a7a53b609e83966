/*
 * Builds a static timeline chart whose volume bars are split into rising and falling shapes by
 * comparing each item's price with the price before it. chartParams.getIndex chooses what the bars
 * measure: 0 plots volume and any other index plots amount. Index 4 also causes release on the
 * built layer before it is returned.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import com.baidu.fb.chart.shape.PolylineShape;

import dalberen.pb.TimeLine;

public final class VolumeBarChart extends StaticChartBuilder {

    @Override
    public final com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer buildChart(final com.baidu.fb.common.chart.TimelineChart data,
                                com.baidu.fb.portfolio.graphics.chart2.ChartParams chartParams,
                                final StaticChartConfig style) {
        final com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer root = super.buildChart(data,
                chartParams, style);

        // No null check here, so super.buildChart must return a layer whenever the index is 4.
        if (chartParams.getIndex() == 4) {
            root.release();
        }
        return root;
    }

    @Override
    protected final void fillVolumeBars(final PolylineShape risingVolumeLine,
                                  final PolylineShape fallingVolumeLine) {

        float dp = mainRect.left;

        for (int i = 0; i < stockData.getItems().size(); i += 1) {
            final TimeLine item = (TimeLine) stockData.getItems().get(i);
            final float x = dp;
            // volume and prevVolume hold prices; they only decide which shape the bar joins.
            final float volume = item.price;
            float prevVolume;
            // Item 0 compares against preClose; from index 1 onward the previous item's price
            // is used.
            if (i > 0) {
                prevVolume = ((TimeLine) stockData.getItems().get(i - 1)).price;
            } else {
                prevVolume = item.preClose;
            }

            // path[2] copies path[0], so both ends share one x, set 3 left of the step position;
            // path[1] is the scaled value and path[3] is fixed at 1.
            float[] path = new float[4];
            if (chartParams.getIndex() == 0) {
                path[0] = x - 3f;
                path[1] = maxRatio((double) item.volume.intValue());
                path[2] = path[0];
                path[3] = 1f;
            } else {
                path[0] = x - 3f;
                path[1] = maxRatio(item.amount.doubleValue());
                path[2] = path[0];
                path[3] = 1f;
            }

            // Ties count as rising. With preClose 10, a first price of 10 goes to the rising shape
            // and a next price of 9.8 goes to the falling shape.
            if (volume >= prevVolume) {
                risingVolumeLine.addPath(path);
            } else {
                fallingVolumeLine.addPath(path);
            }

            dp += this.xStep;
        }

        // Both shapes are flattened once, after every item has been added.
        risingVolumeLine.flattenPaths();
        fallingVolumeLine.flattenPaths();
    }
}
