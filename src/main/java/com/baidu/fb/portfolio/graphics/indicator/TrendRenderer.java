/*
 * Builds the vertex and color arrays for a price trend line over a volume histogram, plus day or
 * time labels and vertical separator lines. buildData walks the TimeLine points once. For each
 * point it writes a price vertex into one of a set of fixed-size array groups, an x/y pair into a
 * flat endpoint array, and a rise- or fall-colored bar into the inherited fill buffers. It reads
 * inherited TrendLayout state that it does not set, such as minPrice, maxPrice, gridHandle,
 * rangeHandle, scale and pointCount, and appends to the shared labels and line lists. The returned
 * element carries no average scene.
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
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

public final class TrendRenderer
        extends TrendLayout {

    /**
     * Replaces gridRect with ChartRectLayout.getRect(200) first, so height, xScale, the day-label
     * positions and the closing endpoint rows all use that rectangle rather than the inherited
     * one.
     */
    @Override
    protected final SeriesElement buildData(final TimelineChart data, final List<TimeLine> timeLineList,
            ChartParams params) {
        this.gridRect = ChartRectLayout.getRect(200);
        float height = this.gridRect.height();
        float priceScale;
        float heightScale;
        // calc scales
        if (this.maxPrice == 0) {
            // A zero maxPrice zeroes both scales, so every price vertex lands on gridHandle.bottom
            // and every endpoint y equals height.
            priceScale = 0;
            heightScale = 0;
        } else {
            // priceScale maps prices to gridHandle units and heightScale to gridRect units; for
            // example min 10, max 12 and a gridRect height of 200 give heightScale 100.
            float priceSpan = this.maxPrice - this.minPrice;
            priceScale = (this.gridHandle.top - this.gridHandle.bottom) / priceSpan;
            heightScale = this.gridRect.height() / priceSpan;
        }

        // Step between endpoint x values in gridRect units; the drawn vertices step by
        // pointSpacing in gridHandle units instead.
        float xScale = this.gridRect.width()
                / KLineConfig.timeSeriesLength(params.getChartType(), params.isReversed(),
                        params.getExchange(), params.getIndex());

        List<float[]> priceVertexGroups = new ArrayList<float[]>();
        List<float[]> priceColorGroups = new ArrayList<float[]>();
        float[] priceVertices;
        float[] priceColors;

        int maxGroupNumber;
        int pointPerGroup;

        // Minute charts keep every point in one group; other types split them into groups of 196,
        // or 40 when reversed, plus a shorter group for any remainder, so 500 points give arrays
        // for 196, 196 and 108 points.
        if (params.getChartType() == TrendChartView.ChartType.MINUTES) {
            pointPerGroup = maxGroupNumber = pointCount;
            priceVertices = new float[pointCount * 3];
            priceColors = new float[pointCount * 4];
            priceVertexGroups.add(priceVertices);
            priceColorGroups.add(priceColors);
        } else {
            if (!params.isReversed()) {
                pointPerGroup = maxGroupNumber =
                        196;
            } else {
                pointPerGroup = maxGroupNumber =
                        40;
            }
            int groupNumber = pointCount / maxGroupNumber;
            int groupPointCount =
                    pointCount % maxGroupNumber;

            for (int i = 0; i < groupNumber; i++) {
                priceVertices = new float[pointPerGroup * 3];
                priceColors = new float[pointPerGroup * 4];

                priceVertexGroups.add(priceVertices);
                priceColorGroups.add(priceColors);
            }
            if (groupPointCount != 0) {
                priceVertices = new float[groupPointCount * 3];
                priceColors = new float[groupPointCount * 4];

                priceVertexGroups.add(priceVertices);
                priceColorGroups.add(priceColors);
            }
        }

        float[] linePoints = new float[(this.pointCount << 1) + 4];

        this.pointSpacing = (gridHandle.right - gridHandle.left)
                / KLineConfig.timeSeriesLength(params.getChartType(), params.isReversed(),
                        params.getExchange(), params.getIndex());
        float barWidth = this.pointSpacing * 0.6f;
        float xMin = this.gridHandle.left;
        // This call must stay after the pointSpacing assignment, because addGridLines places the
        // middle separator from pointSpacing.
        if (params.getChartType() == TrendChartView.ChartType.MINUTES) {
            addGridLines(params, this.lineVertices);
        }

        int vertIndex, colorIndex, groupIndex = 0, date = 0;
        int pointIndex =
                0, pNumber = 0, dateIndex = -1;
        float xpx = 0;

        for (int i = 0; i < this.pointCount; i++) {
            TimeLine timeLine = timeLineList.get(i);
            vertIndex = (i << 1) + i;
            colorIndex = (i << 2);
            // Moves to the next group once i reaches the end of the current one; for MINUTES the
            // group size equals pointCount, so this never fires.
            if (i - groupIndex * maxGroupNumber == maxGroupNumber) {
                groupIndex++;
            }

            // Rebases both offsets to the start of the current group's arrays: with groups of 196,
            // i = 196 gives vertIndex 588 - 588 = 0 and colorIndex 784 - 784 = 0.
            vertIndex -= (groupIndex * maxGroupNumber) * 3;
            colorIndex -= (groupIndex * maxGroupNumber) << 2;

            pointIndex = i << 1;
            pNumber = i * 18;
            // On a five-day chart each change of date opens a new day, and dateIndex starts at -1
            // so the first one is day 0. Each day label is centered in its fifth of gridRect, so
            // with width 500 day 2 sits at left + 200 + 50 minus half the text width. A vertical
            // line marks the day's first point.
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
            // calc y center on price
            float y = (timeLine.price.floatValue() - minPrice) * priceScale;
            // Because priceScale is built from gridHandle.top - gridHandle.bottom, minPrice lands
            // on the bottom edge and maxPrice on the top edge.
            float yPrice = this.gridHandle.bottom + y;
            LoginHelper.putVertex3(priceVertexGroups.get(groupIndex), vertIndex, xMin, yPrice, 0.4f);
            LoginHelper.copyFloat4(priceColorGroups.get(groupIndex), colorIndex, ChartColors.lineColor);

            // calc endpoint
            linePoints[pointIndex] = xpx;
            // Endpoint y counts down from the top of gridRect: with height 200, heightScale 100
            // and min 10, a price of 11 gives 100 and maxPrice gives 0.
            linePoints[pointIndex + 1] = height - (timeLine.price - minPrice) * heightScale;

            // Non-positive volume gives a zero-height bar at rangeHandle.bottom; otherwise the bar
            // top sits scale times the volume above it.
            float volumeLevel =
                    timeLine.volume.intValue() <= 0 ? rangeHandle.bottom : (float) (rangeHandle.bottom
                            + (double) this.scale
                            * timeLine.volume.intValue());

            if (timeLine.volume.intValue() > 0 && volumeLevel - rangeHandle.bottom < 0.01f) {
            }
            // Each bar takes 18 floats of fillVertices from i * 18, and its colors take 24 floats
            // of fillColors from pointIndex * 12, which is i * 24.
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
            LoginHelper.fillSixQuads(fillColors, (pointIndex * 12), volColor);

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
        // No average line is drawn, so the average scene is passed as null.
        Scene averageScene = null;
        return new SeriesElement(priceScene, averageScene, linePoints, new VertexData(
                LoginHelper.buildRectVertices(gridHandle, -1.8f), ChartColors.borderColor), false, averageLines,
                new Scene(lineVertices, lineColors));
    }

    /**
     * Adds three labels from KLineConfig.fdTimeLabels, which must hold at least three entries: the
     * first starts at gridRect.left, the second is centered on the middle separator and the third
     * ends at gridRect.right.
     */
    @Override
    protected final void addGridLines(ChartParams params, List<float[]> lineVertices) {
        String x[] = KLineConfig.fdTimeLabels;

        TextStyle key =

                new TextStyle(x[0], gridRect.left, centerY, ChartColors.textSize, ChartColors.textColor);

        labels.add(key);
        // The middle separator is placed 181 bar widths from the left edge, so it depends on
        // pointSpacing already being set in buildData.
        float centerTime = gridHandle.left + pointSpacing * 181;

        // The middle label's center comes from passing centerTime through calcBarOffset with the
        // view width and aspect ratio, not from gridRect as for the outer labels.
        float centerx =
                LoginHelper.calcBarOffset(GLRenderer.viewWidth,
                        GLRenderer.aspectRatio, centerTime);

        TextStyle key1 =
                new TextStyle(x[1], centerx - LoginHelper.measureHalfTextWidth(x[1], ChartColors.textSize),
                        centerY, ChartColors.textSize, ChartColors.textColor);

        labels.add(key1);
        if (!params.isReversed()) {
            float[] minuteBorder1 = LoginHelper.buildQuadVertices(centerTime, gridHandle.top, gridHandle.bottom, -1);
            lineVertices.add(minuteBorder1);
            float[] minuteBorder2 = LoginHelper.buildQuadVertices(centerTime,
                    rangeHandle.top, rangeHandle.bottom, -1);
            lineVertices.add(minuteBorder2);
        }

        TextStyle key2 =

                new TextStyle(x[2], gridRect.right
                        - LoginHelper.measureTextWidth(x[2], ChartColors.textSize),
                        centerY, ChartColors.textSize, ChartColors.textColor);

        labels.add(key2);
    }

}
