/*
 * Builds the time-share chart geometry for MINUTES and five-day views and packs it into one
 * SeriesElement. The geometry covers a price line, fill points at average-price positions, volume
 * bars, a previous-close line, grid lines, time labels and per-point pixel coordinates. buildData
 * reads state inherited from TrendLayout, including maxPrice, minPrice, pointCount, scale, the
 * grid and range handles and the shared labels list. It sets pointSpacing before calling
 * addGridLines, which places its lines at multiples of it. MINUTES charts keep line and fill in
 * one array each; other types split them into chunks of 121 points, or 25 when reversed.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.portfolio.graphics.chart.TrendLayout;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.SeriesElement;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图类
 *
 */
public final class TrendChartLayer extends TrendLayout {

    /**
     * Reads the first pointCount entries of dataList in order, so a shorter list throws.
     * hasCandleLike is set only for MINUTES charts that are not reversed, with index 0, 5, 14 or
     * 15.
     */
    @Override
    protected SeriesElement buildData(TimelineChart ele, List<TimeLine> dataList, ChartParams params) {
        boolean hasCandleLike = false;
        //前15个点不填充，且使用暗色线段
        if (params.getChartType() == ChartType.MINUTES && !params.isReversed()) {
            int index = params.getIndex();
            if (index == 0 || index == 14
                    || index == 15 || index == 5) {
                hasCandleLike = true;
            }
        }

        gridRect.height();
        float yStep;
        float realStep;
        // A maxPrice of zero makes both steps zero, so every price maps to gridHandle.bottom.
        // yStep is handle units per price and realStep pixels per price. Example: a handle height
        // of 1.0 over prices 10 to 11 gives yStep 1.0, so 10.25 lands at bottom + 0.25.
        if (maxPrice == 0) {
            realStep = yStep = 0f;

        } else {
            yStep = (gridHandle.top - gridHandle.bottom) / (maxPrice - minPrice);
            realStep = gridRect.height() / (maxPrice - minPrice);
        }
        // xStep is pixels per time slot; for example, a 480-pixel grid over 240 slots gives 2.
        float xStep = gridRect.width() / KLineConfig.timeSeriesLength(params.getChartType(), params.isReversed(),
                params.getExchange(), params.getIndex());
        List<float[]> lineVertices = new ArrayList<>();
        List<float[]> lineColors = new ArrayList<>();
        List<float[]> fillVertices = new ArrayList<>();
        List<float[]> fillColors = new ArrayList<>();

        int step = 0;

        if (params.getChartType() == ChartType.MINUTES) {
            float[] pv;
            float[] pc;
            // With the first 15 points skipped, the fill array holds pointCount - 15 slots. step
            // equals pointCount in both branches, so listCount stays 0 and everything goes in one
            // array.
            if (hasCandleLike && pointCount > 15) {
                pv = new float[3 * (pointCount - 15)];
                pc = new float[4 * (pointCount - 15)];
                step = pointCount;
            } else {
                pv = new float[3 * pointCount];
                pc = new float[4 * pointCount];
                step = pointCount;
            }
            fillVertices.add(pv);
            fillColors.add(pc);
            lineVertices.add(new float[3 * pointCount]);
            lineColors.add(new float[4 * pointCount]);

        } else {

            //拆分绘制点
            int pointsPerPass;
            if (params.isReversed()) {
                pointsPerPass = 25;

            } else {
                pointsPerPass = 121;
            }
            step = pointsPerPass;

            int remain;
            int count;
            // Example: 300 points at 121 per pass give count 2 and remain 58, so there are three
            // arrays of 121, 121 and 58 points.
            count = pointCount / pointsPerPass;
            remain = pointCount % pointsPerPass;

            for (int i = 0; i < count; i++) {
                fillVertices.add(new float[3 * pointsPerPass]);
                fillColors.add(new float[4 * pointsPerPass]);
                lineVertices.add(new float[3 * pointsPerPass]);
                lineColors.add(new float[4 * pointsPerPass]);
            }
            if (remain != 0) {
                fillVertices.add(new float[3 * remain]);
                fillColors.add(new float[4 * remain]);
                lineVertices.add(new float[3 * remain]);
                lineColors.add(new float[4 * remain]);
            }
        }

        //缓存每个点的坐标
        float[] pointCoords = new float[4 + 2 * pointCount];
        // grid and border lines, drawn apart from the price line
        List<float[]> vertices = new ArrayList<>();
        List<float[]> colors = new ArrayList<>();

        float currentX = gridHandle.left;

        // pointSpacing is the width of one slot in handle units. It is used both to advance currentX
        // and to place the vertical grid lines.
        pointSpacing = (gridHandle.right - gridHandle.left) / KLineConfig.timeSeriesLength(params.getChartType(),
                params.isReversed(), params.getExchange(),
                params.getIndex());
        // Volume bars take 60% of a slot.
        float barWidth = pointSpacing * 0.6f;
        //画竖线
        if (params.getChartType() == ChartType.MINUTES) {
            // Must follow the pointSpacing assignment above, because addGridLines places its lines
            // at multiples of it.
            addGridLines(params, vertices);
        }

        float xcoord = 0;
        int date = 0;
        int dateGroup = 0;
        int listCount = 0; //处于第N个list中
        for (int i = 0; i < pointCount; i++) {
            TimeLine timeline = dataList.get(i);
            int i3 = i * 3;
            int i4 = i << 2;
            // Moves to the next chunk when i reaches the next multiple of step. Example: with step
            // 121, i = 121 switches to list 1 and relI3 restarts at 0.
            if (i - listCount * step == step) {
                listCount++;
            }
            int relI3 = i3 - listCount * step * 3;
            int relI4 = i4 - listCount * step * 4;
            // pointCoords takes two floats (x, y) per point.
            int ii = i << 1;

            int idx18 = i * 18; //柱子顶点索引
            int idx24 = i * 24; //柱子颜色索引
            //五日分时图时，每天画一条竖线
            if (params.getChartType() == ChartType.FIVEDAYS) {
                // date starts at 0, so the first point opens the first day. Each date change adds
                // a separator at currentX in the grid pane, plus the rangeHandle pane unless
                // reversed, and a date label that ends at the centre of its fifth of the width.
                // Example: width 500, left 0 and dateGroup 2 give sepX = 200 + 50 = 250.
                if (date != timeline.date) {
                    date = timeline.date;
                    String s = LoginHelper.formatMonthDayInt(date);
                    float textWidth = LoginHelper.measureTextWidth(s, ChartColors.fontSize);
                    float sepX = gridRect.left + gridRect.width() / 5f * dateGroup + gridRect.width() / 10f;
                    float labelX = sepX - textWidth;

                    vertices.add(LoginHelper.buildQuadVertices(currentX, gridHandle.top, gridHandle.bottom, -1.0f));
                    if (!params.isReversed()) {
                        vertices.add(LoginHelper.buildQuadVertices(currentX, rangeHandle.top, rangeHandle.bottom,
                                -1.0f));
                    }

                    labels.add(new TextStyle(s, labelX, centerY, ChartColors.fontSize, ChartColors.labelColor));

                    dateGroup++;
                }
            }

            // Fill vertices sit at the average price; cy is reused below for the price line.
            float cy = gridHandle.bottom + (timeline.avgPrice - minPrice) * yStep;

            //绘制每个点

            float[] c;

            if (hasCandleLike) {
                if (i >= 15) {
                    // Points from 15 on go to fill slot i - 15, so i = 15 writes slot 0. Earlier
                    // points get no fill and the dim line colour.
                    LoginHelper.putVertex3(fillVertices.get(listCount), relI3 - 15 * 3, currentX, cy, 0.5f);
                    LoginHelper.copyFloat4(fillColors.get(listCount), relI4 - 15 * 4, ChartColors.fillColor);
                    c = ChartColors.segmentColor;

                } else {
                    c = ChartColors.segmentColorDim;
                }

            } else {
                LoginHelper.putVertex3(fillVertices.get(listCount), relI3, currentX, cy, 0.5f);
                LoginHelper.copyFloat4(fillColors.get(listCount), relI4, ChartColors.fillColor);
                c = ChartColors.segmentColor;
            }

            cy = (timeline.price - minPrice) * yStep + gridHandle.bottom;

            //线段
            LoginHelper.putVertex3(lineVertices.get(listCount), relI3, currentX, cy, 0.4f);
            LoginHelper.copyFloat4(lineColors.get(listCount), relI4, c);

            // y is measured down from the top of gridRect in pixels. Example: height 200, realStep
            // 200, price 10.5 and minPrice 10 give y = 100.
            pointCoords[ii] = xcoord;
            pointCoords[ii + 1] = gridRect.height() - (timeline.price - minPrice) * realStep;

            // The bar top is the inherited scale times the volume truncated to int. A volume of
            // zero or less leaves a zero-height bar at rangeHandle.bottom.
            float avg = timeline.volume.intValue() <= 0.0 ? rangeHandle.bottom
                    : (float) ((double) scale * timeline.volume.intValue() + rangeHandle.bottom);
            timeline.volume.intValue();

            //成交量柱子
            LoginHelper.fillVertices5(this.fillVertices, idx18, currentX, avg, currentX + barWidth, rangeHandle.bottom,
                    0f);

            // this.fillVertices above and this.fillColors below name inherited fields, not the
            // local lists of the same name. They are indexed by the absolute point index, at 18
            // and 24 floats per point.
            float[] col;
            // Parsed as (hasCandleLike && i <= 16) || i <= 1. Those points compare with preClose
            // and the rest with the previous point's price; an equal price counts as rising.
            if (hasCandleLike && i <= 16 || i <= 1) {
                col = timeline.price >= timeline.preClose ? ChartColors.riseColor : ChartColors.fallColor;

            } else {
                col = timeline.price >= dataList.get(i - 1).price ? ChartColors.riseColor : ChartColors.fallColor;
            }

            LoginHelper.fillSixQuads(this.fillColors, idx24, col);

            currentX += pointSpacing;
            xcoord += xStep;
        }

        // The previous-close line spans the full grid width with the same yStep mapping as the
        // price line.
        float gridY = (ele.getPreClose() - minPrice) * yStep + gridHandle.bottom;
        VertexData preClose = LoginHelper.buildLineVertices(gridHandle.left, gridHandle.right, gridY, ChartColors
                .lastPriceColor);

        //下面是最后一点
        pointCoords[pointCount << 1] = xcoord - xStep;
        // The two trailing points sit one pixel above the grid bottom, with the height truncated
        // to int. The first is at the last point's x, which is xcoord less the final xStep; the
        // second is at x 0.
        pointCoords[(pointCount << 1) + 1] = (int) gridRect.height() - 1;
        pointCoords[(pointCount << 1) + 2] = 0;
        pointCoords[(pointCount << 1) + 3] = (int) gridRect.height() - 1;

        addBorderLines(params, vertices, colors);

        Scene lines = new Scene(lineVertices, lineColors);
        Scene fills = new Scene(fillVertices, fillColors);
        float[] rect = LoginHelper.buildRectVertices(gridHandle, -1.8f);
        VertexData layer = new VertexData(rect, ChartColors.emptyColors);
        Scene grid = new Scene(vertices, colors);

        return new SeriesElement(lines, fills, pointCoords, layer, hasCandleLike, preClose, grid);
    }

    /**
     * 添加坐标轴及分割线
     *
     * @param params 当前分时图参数信息
     */
    @Override
    protected void addGridLines(ChartParams params, List<float[]> lineVertices) {

        //绘制时间坐标轴的文字
        String[] timeLabels = KLineConfig.aShareTimeLabels;

        // Each branch adds three labels, timeLabels entries 0, 1 and 2, to the inherited labels
        // list at centerY.
        if (!params.isReversed()) {

            // These indexes match the hasCandleLike case in buildData, so the separators go at
            // slots 15 and 135 instead of at the midpoint.
            if (params.getIndex() == 0
                    || params.getIndex() == 15
                    || params.getIndex() == 5
                    || params.getIndex() == 14) {

                String s;
                float sx;
                float labelX;

                //画线
                float x = gridHandle.left + pointSpacing * 15;
                // calcBarOffset turns the handle-space x into a label x from the GLRenderer view
                // width and aspect ratio; the label's right end sits there.
                sx = LoginHelper.calcBarOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, x);
                lineVertices.add(LoginHelper.buildQuadVertices(x, gridHandle.top, gridHandle.bottom, -1.0f));

                s = timeLabels[0];
                labelX = sx - LoginHelper.measureTextWidth(s, ChartColors.fontSize);
                labels.add(new TextStyle(s, labelX, centerY, ChartColors.fontSize, ChartColors.labelColor));

                s = timeLabels[1];

                // Slot 135 gets a separator in both the grid and rangeHandle panes, while the slot
                // 15 line above is in the grid pane only.
                x = gridHandle.left + pointSpacing * 135;

                //中间的
                sx = LoginHelper.calcBarOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, x);

                //双杠
                lineVertices.add(LoginHelper.buildQuadVertices(x, gridHandle.top, gridHandle.bottom, -1.0f));
                lineVertices.add(LoginHelper.buildQuadVertices(x, rangeHandle.top, rangeHandle.bottom, -1.0f));

                labelX = sx - LoginHelper.measureTextWidth(s, ChartColors.fontSize);
                labels.add(new TextStyle(s, labelX, centerY, ChartColors.fontSize, ChartColors.labelColor));

                s = timeLabels[2];
                // The last label is right-aligned to gridRect.right.
                labelX = gridRect.right - LoginHelper.measureTextWidth(s, ChartColors.fontSize);

                labels.add(new TextStyle(s, labelX, centerY, ChartColors.fontSize, ChartColors.labelColor));

            } else {
                String s;
                float x2;
                float labelX;

                //默认情况,首尾文字及中间分隔线
                float sx = LoginHelper.calcBarOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, gridHandle.left);
                // In the default layout the first label starts at the grid's left edge, and the
                // second ends at the centre, where a line crosses both panes.
                s = timeLabels[0];
                labels.add(new TextStyle(s, sx, centerY, ChartColors.fontSize, ChartColors.labelColor));

                float x = (gridHandle.right + gridHandle.left) / 2f;
                labelX = gridRect.left + gridRect.width() / 2f;
                lineVertices.add(LoginHelper.buildQuadVertices(x, gridHandle.top, gridHandle.bottom, -1.0f));
                lineVertices.add(LoginHelper.buildQuadVertices(x, rangeHandle.top, rangeHandle.bottom, -1.0f));
                s = timeLabels[1];
                x2 = labelX - LoginHelper.measureTextWidth(s, ChartColors.fontSize);
                labels.add(new TextStyle(s, x2, centerY, ChartColors.fontSize, ChartColors.labelColor));

                labelX = gridRect.right - LoginHelper.measureTextWidth(timeLabels[2], ChartColors.fontSize);

                labels.add(new TextStyle(timeLabels[2], labelX, centerY, ChartColors.fontSize,
                        ChartColors.labelColor));

            }
        } else {
            // Reversed charts get labels only, no lines: the first at gridRect.left, the second
            // ending at the centre, the third right-aligned.
            String s;
            float x2;
            float labelX;

            s = timeLabels[0];
            labels.add(new TextStyle(s, gridRect.left, centerY, ChartColors.fontSize, ChartColors.labelColor));

            labelX = gridRect.left + gridRect.width() / 2f;
            s = timeLabels[1];
            x2 = labelX - LoginHelper.measureTextWidth(s, ChartColors.fontSize);
            labels.add(new TextStyle(s, x2, centerY, ChartColors.fontSize, ChartColors.labelColor));

            labelX = gridRect.right - LoginHelper.measureTextWidth(timeLabels[2], ChartColors.fontSize);

            labels.add(new TextStyle(timeLabels[2], labelX, centerY, ChartColors.fontSize,
                    ChartColors.labelColor));
        }
    }
}
