/*
 * Builds the vertex and color arrays for a price line and an average-price line over a histogram,
 * plus day or time labels and separators. buildData walks the TimeLine points once. Each point's
 * price and average vertices go to the same offsets in parallel groups of arrays, its x/y pair
 * goes into a flat endpoint array, and a colored bar goes into the inherited fill buffers. Bars
 * are sized by volume for index 0 and by amount otherwise. It reads inherited TrendLayout state
 * that it does not set, including gridRect, the price range, gridHandle, rangeHandle, scale and
 * pointCount. It also appends to the shared labels and line lists.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart.TrendLayout;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.SeriesElement;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

public final class TrendWithAverageRenderer
        extends TrendLayout {

    /**
     * Unlike TrendRenderer this does not replace gridRect, so height, xScale, label positions and
     * the closing endpoint rows follow the inherited rectangle.
     */
    @Override
    protected final SeriesElement buildData(final TimelineChart data, final List<TimeLine> timeLineList,
            ChartParams params) {
        float height = this.gridRect.height();
        float priceScale, heightScale;
        // calc scales
        if (this.maxPrice == 0) {
            // A zero maxPrice zeroes both scales, so every price and average vertex lands on
            // gridHandle.bottom and every endpoint y equals height.
            priceScale = 0;
            heightScale = 0;
        } else {
            // priceScale maps prices to gridHandle units and heightScale to gridRect units; for
            // example min 20, max 25 and a gridRect height of 300 give heightScale 60.
            float priceSpan = this.maxPrice - this.minPrice;
            priceScale = (this.gridHandle.top - this.gridHandle.bottom) / priceSpan;
            heightScale = this.gridRect.height() / priceSpan;
        }

        // Horizontal step per point in gridRect units, used only for the endpoint array; the drawn
        // vertices step by pointSpacing in gridHandle units instead.
        float xScale = this.gridRect.width()
                / KLineConfig.timeSeriesLength(params.getChartType(), params.isReversed(),
                        params.getExchange(), params.getIndex());

        List<float[]> avgVertexGroups = new ArrayList<float[]>();
        List<float[]> priceVertexGroups = new ArrayList<float[]>();
        List<float[]> avgColorGroups = new ArrayList<float[]>();
        List<float[]> priceColorGroups = new ArrayList<float[]>();
        float[] priceVertices, avgVertices, priceColors, avgColors;

        int maxGroupNumber;
        int pointPerGroup;
        // Minute charts use one group for all points; others split into groups of 166, or 34 when
        // reversed, plus a remainder group, so 400 points give 166, 166 and 68. Price and average
        // arrays are allocated in equal-sized pairs, so one offset addresses both.
        if (params.getChartType() == TrendChartView.ChartType.MINUTES) {
            pointPerGroup = maxGroupNumber = pointCount;
            priceVertices = new float[pointCount * 3];
            priceColors = new float[pointCount * 4];
            // The price and average lists must stay the same length.
            priceVertexGroups.add(priceVertices);
            priceColorGroups.add(priceColors);
            avgVertices = new float[pointCount * 3];
            avgColors = new float[pointCount * 4];
            avgVertexGroups.add(avgVertices);
            avgColorGroups.add(avgColors);
        } else {
            if (!params.isReversed()) {
                pointPerGroup = maxGroupNumber =
                        166;
            } else {
                pointPerGroup = maxGroupNumber =
                        34;
            }
            int groupNumber = pointCount / maxGroupNumber;
            int groupPointCount =
                    pointCount % maxGroupNumber;
            for (int i = 0; i < groupNumber; i++) {
                priceVertices = new float[pointPerGroup * 3];
                priceColors = new float[pointPerGroup * 4];
                priceVertexGroups.add(priceVertices);
                priceColorGroups.add(priceColors);
                avgVertices = new float[pointPerGroup * 3];
                avgColors = new float[pointPerGroup * 4];
                avgVertexGroups.add(avgVertices);
                avgColorGroups.add(avgColors);
            }
            if (groupPointCount != 0) {
                priceVertices = new float[groupPointCount * 3];
                priceColors = new float[groupPointCount * 4];
                priceVertexGroups.add(priceVertices);
                priceColorGroups.add(priceColors);
                avgVertices = new float[groupPointCount * 3];
                avgColors = new float[groupPointCount * 4];
                avgVertexGroups.add(avgVertices);
                avgColorGroups.add(avgColors);
            }
        }

        // index 4 draws no average line
        if (params.getIndex() == 4) {
            // With the lists null, the average-line writes below are skipped and the average
            // Scene is built from nulls.
            avgColorGroups = avgVertexGroups = null;
        }

        // Two floats (x, y) per point plus two closing points written after the loop.
        float[] linePoints = new float[(this.pointCount << 1) + 4];
        this.pointSpacing = (gridHandle.right - gridHandle.left)
                / KLineConfig.timeSeriesLength(params.getChartType(), params.isReversed(),
                        params.getExchange(), params.getIndex());
        float barWidth = this.pointSpacing * 0.6f;
        float xMin = this.gridHandle.left;

        // Here addGridLines places its separator at 5/11 of the grid width, so it does not depend
        // on pointSpacing.
        if (params.getChartType() == TrendChartView.ChartType.MINUTES) {
            addGridLines(params, this.lineVertices);
        }

        int vertIndex, colorIndex, groupIndex = 0, date = 0, pointIndex =
                0, pNumber = 0, volHistogramIndex;
        float xpx = 0;
        int dateIndex = -1;
        for (int i = 0; i < this.pointCount; i++) {
            TimeLine timeLine = timeLineList.get(i);
            vertIndex = (i << 1) + i;
            colorIndex = (i << 2);

            // Moves to the next group once i reaches the end of the current one; for MINUTES the
            // group size equals pointCount, so this never fires.
            if (i - groupIndex * maxGroupNumber == maxGroupNumber) {
                groupIndex++;
            }

            // Rebases the offsets into the current group: with groups of 166, i = 166 gives
            // vertIndex 498 - 498 = 0 and colorIndex 664 - 664 = 0.
            vertIndex -= (groupIndex * maxGroupNumber) * 3;
            colorIndex -= (groupIndex * maxGroupNumber) << 2;

            pointIndex = i << 1;
            pNumber = i * 18;
            // Bars take 18 vertex floats each from pNumber and 24 color floats each from
            // volHistogramIndex.
            volHistogramIndex = i * 24;

            // On a five-day chart each change of date opens a new day, and dateIndex starts at -1
            // so the first one is day 0. The label is centered in that day's fifth of gridRect. A
            // vertical line marks the day's first point in the price area and, unless reversed, in
            // the range area.
            if (params.getChartType() == TrendChartView.ChartType.FIVEDAYS && date != timeLine.date) {
                date = timeLine.date;
                dateIndex++;
                String dateStr = LoginHelper.formatMonthDayInt(date);
                float pos = gridRect.width() / 5;
                float xMidLabel =
                        gridRect.left + dateIndex * pos + gridRect.width() / 10
                                - LoginHelper.measureHalfTextWidth(dateStr,
                                        ChartColors.textSize);
                float[] labelBorder =
                        LoginHelper.buildQuadVertices(xMin, gridHandle.top,
                                this.gridHandle.bottom, -1);
                lineVertices.add(labelBorder);
                if (!params.isReversed()) {
                    float[] minuteBorder = LoginHelper.buildQuadVertices(xMin,
                            rangeHandle.top, rangeHandle.bottom, -1);
                    lineVertices.add(minuteBorder);
                }

                TextStyle midLabelStyle = new TextStyle(dateStr, xMidLabel,
                        this.centerY,
                        ChartColors.textSize, ChartColors.textColor);
                labels.add(midLabelStyle);
            }

            // calc y center on avgPrice
            float y = (timeLine.avgPrice - minPrice) * priceScale;
            // The average uses the same priceScale as the price line, so both lines share one
            // axis; average vertices are written with 0.5f and fillColor, price vertices with 0.4f
            // and lineColor.
            float yAvg = this.gridHandle.bottom + y;
            if (avgVertexGroups != null) {
                LoginHelper.putVertex3(avgVertexGroups.get(groupIndex), vertIndex, xMin,
                        yAvg,
                        0.5f);
                LoginHelper.copyFloat4(avgColorGroups.get(groupIndex), colorIndex, ChartColors.fillColor);
            }
            // calc y center on price
            y = (timeLine.price.floatValue() - minPrice) * priceScale;
            float yPrice = this.gridHandle.bottom + y;
            LoginHelper.putVertex3(priceVertexGroups.get(groupIndex), vertIndex, xMin, yPrice, 0.4f);
            LoginHelper.copyFloat4(priceColorGroups.get(groupIndex), colorIndex, ChartColors.lineColor);

            // calc price y and height y center on price
            linePoints[pointIndex] = xpx;
            // With height 300, heightScale 60 and min 20, a price of 22.5 gives 300 - 150 = 150,
            // and maxPrice gives 0.
            linePoints[pointIndex + 1] = height - (timeLine.price.floatValue() - minPrice) * heightScale;
            float volumeLevel;
            // index 0 sizes the bars by volume, the others by amount
            if (params.getIndex() == 0) {
                // Non-positive volume gives a zero-height bar at rangeHandle.bottom; otherwise the
                // top sits scale times the volume above it.
                volumeLevel =
                        (float) (timeLine.volume.intValue() <= 0 ? rangeHandle.bottom : rangeHandle.bottom
                                + (double) this.scale
                                * timeLine.volume.intValue());
                if (timeLine.amount > 0 && volumeLevel - rangeHandle.bottom < 0.01f) {
                }
            } else {
                // Other indexes size the bar by amount in the same way, with a non-positive amount
                // giving a zero-height bar.
                volumeLevel =
                        (float) (timeLine.amount <= 0 ? rangeHandle.bottom : rangeHandle.bottom
                                + this.scale
                                * timeLine.amount);

                if (timeLine.volume.intValue() > 0
                        && volumeLevel - rangeHandle.bottom < 0.01f) {
                }
            }

            // calc histogram

            LoginHelper.fillVertices5(fillVertices, pNumber, xMin, volumeLevel, xMin + barWidth,
                    rangeHandle.bottom, 0);

            float[] volColor = null;
            // The first two points compare with the previous close and later points with the prior
            // point's price; an equal price counts as a rise.
            if (i <= 1) {
                volColor =
                        timeLine.price.floatValue() >= timeLine.preClose
                                .floatValue() ?
                        ChartColors.riseColor
                                : ChartColors.fallColor;
            } else {
                TimeLine preData = timeLineList.get(i - 1);
                volColor =
                        timeLine.price.floatValue() >= preData.price.floatValue() ?
                                ChartColors.riseColor :
                                ChartColors.fallColor;
            }

            LoginHelper.fillSixQuads(fillColors, volHistogramIndex, volColor);

            // xMin steps the drawn vertices in gridHandle units while xpx steps the endpoint array
            // in gridRect units.
            xMin = xMin + this.pointSpacing;
            xpx += xScale;

        }

        // calc preClose
        float yPreclose = (data.getPreClose() - minPrice) * priceScale;
        // A horizontal line at the previous close across the full grid width, passed to
        // SeriesElement as averageLines.
        yPreclose += this.gridHandle.bottom;
        VertexData averageLines =
                LoginHelper.buildLineVertices(this.gridHandle.left, this.gridHandle.right, yPreclose,
                        ChartColors.averageColor);

        // calc price endpoint
        int endPointIndex = (this.pointCount << 1);
        // After the loop xpx is one step past the last point, so subtracting xScale puts this
        // closing point under the last point on row height - 1; the next pair closes at x 0.
        linePoints[endPointIndex] = (xpx - xScale);
        linePoints[endPointIndex + 1] = (int) this.gridRect.height() - 1;

        // calc height endpoint
        linePoints[endPointIndex + 2] = 0;
        linePoints[endPointIndex + 3] = (int) this.gridRect.height() - 1;

        // Border lines must be added before lineVertices and lineColors are wrapped into the Scene
        // below.
        addBorderLines(params, lineVertices, lineColors);

        Scene priceScene = new Scene(priceVertexGroups, priceColorGroups);
        // Built from groups of the same sizes as priceScene, so group k of each covers the same
        // points.
        Scene averageScene = new Scene(avgVertexGroups, avgColorGroups);
        return new SeriesElement(priceScene, averageScene, linePoints, new VertexData(
                LoginHelper.buildRectVertices(gridHandle, -1.8f), ChartColors.borderColor), false, averageLines,
                new Scene(lineVertices, lineColors));
    }

    /**
     * Places the middle label and separator at 5/11 of the width: a gridRect starting at 0 and 550
     * wide centers the label at 250, and gridHandle is split the same way for the separator.
     * Labels come from KLineConfig.usTimeLabels, which must hold at least three entries.
     */
    @Override
    protected final void addGridLines(ChartParams params, List<float[]> lineVertices) {
        float centerTime = gridHandle.left + (gridHandle.right - gridHandle.left) * 5.0f / 11.0f;
        String[] x = KLineConfig.usTimeLabels;

        TextStyle key =

                new TextStyle(x[0], gridRect.left, centerY, ChartColors.textSize, ChartColors.textColor);

        labels.add(key);

        float centerx = gridRect.left + gridRect.width() * 5.0f / 11.0f;

        TextStyle key1 =
                new TextStyle(x[1], centerx - LoginHelper.measureHalfTextWidth(x[1], ChartColors.textSize),
                        centerY, ChartColors.textSize, ChartColors.textColor);

        labels.add(key1);

        // The separator lines over the price and range areas are added only when the chart is not
        // reversed.
        if (!params.isReversed()) {
            float[] minuteBorder1 = LoginHelper.buildQuadVertices(centerTime,
                    gridHandle.top, gridHandle.bottom, -1);
            lineVertices.add(minuteBorder1);
            float[] minuteBorder2 = LoginHelper.buildQuadVertices(centerTime,
                    rangeHandle.top, rangeHandle.bottom, -1);
            lineVertices.add(minuteBorder2);
        }

        // The last label is right-aligned so its text ends at gridRect.right.
        TextStyle key2 =

                new TextStyle(x[2], gridRect.right
                        - LoginHelper.measureTextWidth(x[2], ChartColors.textSize),
                        centerY, ChartColors.textSize, ChartColors.textColor);

        labels.add(key2);
    }
}
