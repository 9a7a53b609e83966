/*
 * Draws volume bars after the base indicator drawing, one vertical segment per item running from
 * its scaled volume, or amount, down to y 1 and spaced barStep apart. A first pass stores every
 * segment in one array and classes each item as rising, falling or unchanged against its previous
 * close. A second pass copies each segment into the array for its class. Each class is drawn by
 * its own PolylineShape with its own paint on the label layer.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KLineType;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

import dalberen.pb.Kline;
import dalberen.pb.Mash;

public final class VolumeRenderer extends BaseIndicatorChart {

    public VolumeRenderer(final KlineDataSet klineData, final ChartParams screenParams,
            final StaticChartConfig config) {
        super(klineData, screenParams, config);
    }

    @Override
    public final void draw(final ChartGroup layerGroup) {
        super.draw(layerGroup);

        // The first bar is centred half a step in from mainRect.left, so bar i sits at left + (i +
        // 0.5) * barStep.
        float barWidth = barStep / 2.0F;
        float startx = mainRect.left + barWidth;

        int grideRisingCount = 0;
        int grideFallingCount = 0;
        int grideSteadyCount = 0;
        // Four floats per bar (x, top, x, bottom), so dataCount << 2 is dataCount * 4 values.
        float[] gridPath = new float[dataCount << 2];
        int[] gridType = new int[dataCount];
        Kline kLineData;
        for (int i = 0; i < dataCount; i++) {
            kLineData = ((Mash) ((KlineDataSet) data).getItems().get(i)).kline;
            // Type 2 when close is below preClose, 1 when above, 3 when equal; the counts size the
            // per-class arrays.
            if (kLineData.close < kLineData.preClose) {
                grideFallingCount++;
                gridType[i] = 2;
            } else if (kLineData.close > kLineData.preClose) {
                grideRisingCount++;
                gridType[i] = 1;
            } else {
                grideSteadyCount++;
                gridType[i] = 3;
            }

            float maxRatio;

            // Only index 4 on the HK exchange scales the item's amount; every other case scales
            // volume.
            if (4 == config.getIndex() && KLineConfig.StockExchangeType.HK == config.getExchange()) {
                maxRatio = maxRatio(kLineData.amount.doubleValue());
            } else {
                maxRatio = maxRatio(kLineData.volume.longValue());
            }
            gridPath[i << 2] = startx;
            gridPath[(i << 2) + 1] = maxRatio;
            gridPath[(i << 2) + 2] = startx;
            // Every bar ends at y 1, so it spans from that line to its scaled value.
            gridPath[(i << 2) + 3] = 1f;

            startx += barStep;
        }

        PolylineShape risingLine = new PolylineShape(lineOnePaint);
        PolylineShape fallingLine = new PolylineShape(lineTwoPaint);
        PolylineShape steadyLine = new PolylineShape(lineThreePaint);

        // These arrays are handed to the shapes before they hold any data; the second loop below
        // writes into these same arrays.
        float[] gridRisingPath = new float[grideRisingCount << 2];
        float[] gridFallingPath = new float[grideFallingCount << 2];
        float[] gridSteadyPath = new float[grideSteadyCount << 2];
        risingLine.addPath(gridRisingPath);
        fallingLine.addPath(gridFallingPath);
        steadyLine.addPath(gridSteadyPath);
        // Only rising bars can use XOR, and only when the global K-line type is HOLLOW.
        risingLine.setXorEnabled(CommonEnv.getKLineType() == KLineType.HOLLOW);
        fallingLine.setXorEnabled(false);
        steadyLine.setXorEnabled(false);
        layerGroup.getLabelLayer().addChild(risingLine);
        layerGroup.getLabelLayer().addChild(fallingLine);
        layerGroup.getLabelLayer().addChild(steadyLine);

        // Indexes start at -1 and are incremented before each copy, so the first bar of each class
        // lands in slot 0; e.g. rising, falling, rising gives a rising array of length 8 with bar
        // 0 in floats 0..3 and bar 2 in 4..7.
        int indexRising = -1;
        int indexFalling = -1;
        int indexSteady = -1;
        for (int i = 0; i < dataCount; i++) {
            switch (gridType[i]) {
                case 1:
                    indexRising++;
                    copyBar(gridRisingPath, gridPath, indexRising, i);
                    break;
                case 2:
                    indexFalling++;
                    copyBar(gridFallingPath, gridPath, indexFalling, i);
                    break;
                case 3:
                    indexSteady++;
                    copyBar(gridSteadyPath, gridPath, indexSteady, i);
                    break;
            }
        }
    }

    /**
     * Copies the four floats of bar indexFrom in allPath into bar slot indexTo of barPath; both
     * indexes count bars, not floats.
     */
    private static void copyBar(float[] barPath, float[] allPath, int indexTo, int indexFrom) {
        barPath[indexTo << 2] = allPath[indexFrom << 2];
        barPath[(indexTo << 2) + 1] = allPath[(indexFrom << 2) + 1];
        barPath[(indexTo << 2) + 2] = allPath[(indexFrom << 2) + 2];
        barPath[(indexTo << 2) + 3] = allPath[(indexFrom << 2) + 3];
    }
}
