/*
 * Turns a NetWorthSeries into OpenGL-ready chart data and, on touch, into a crosshair overlay.
 * prepare stores the series max and min in the instance fields. It lays out value labels at the
 * top and date labels at the bottom, then calls buildData to build the two line series, a
 * layout-space path of the fund line and the grid, and returns everything in one ChartLayerPair.
 * updateHighlight reads vertices back out of that pair's render params and reuses the same max and
 * min, so it must follow a prepare on the same instance. clearOverlay undoes it by nulling the
 * highlight state.
 */
package com.baidu.fb.portfolio.graphics.chart;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.renderstate.ChartBuffers;
import com.baidu.fb.portfolio.graphics.renderstate.ChartLayerPair;
import com.baidu.fb.portfolio.graphics.renderstate.ChartRenderParams;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

import dalberen.pb.NetWorthSpot;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NetWorthChart extends LayoutConstants {
    /**
     * Value range of the last prepared series: prepare writes both, and buildData and
     * updateHighlight read them to map values to heights and back.
     */
    private float maxValue;
    private float minValue;

    /**
     * Detaches any highlight state so the next frame draws the plain chart. Always returns true. A
     * null argument is logged and otherwise ignored.
     */
    public static boolean clearOverlay(ChartLayerPair processedData) {
        if (processedData == null) {
            LogUtils.warn("processedData is null");
            return true;
        }

        if (processedData.getRenderParams().getState() != null) {
            processedData.getRenderParams().setState(null);
        }

        return true;
    }

    /**
     * Must run after prepare has set maxValue and minValue. Everything is placed in layout rect
     * 302, except the second rectangle, which uses rect 305.
     */
    private ChartRenderParams buildData(List<NetWorthSpot> netWorthSpots) {
        int lineCount = netWorthSpots.size();
        RectF longRnd = ChartRectLayout.getRect(302);
        GlRect glRect = LoginHelper.toGlRect(longRnd, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                GLRenderer.viewHeight, GLRenderer.viewScale);
        float yScale;
        float plainScale;
        // After prepare this holds only when both ends were 0, because prepare drops minValue to 0
        // for any other flat series. Zero scales then put every point on the bottom edge instead
        // of dividing by zero.
        if (maxValue == minValue) {
            yScale = 0;
            plainScale = 0;
        } else {
            // Example: with min 0.02, max 0.10 and a grid 1.2 GL units tall, yScale is 15, so a
            // ratio of 0.06 sits 0.6 above glRect.bottom.
            yScale = glRect.height() / (maxValue - minValue);
            plainScale = longRnd.height() / (maxValue - minValue);
        }
        // Points are evenly spaced, with the first on the left edge and the last on the right, one
        // step of width / (lineCount - 1) apart.
        float xScale = (glRect.width()) / (lineCount - 1);
        float plainXScale = longRnd.width() / (lineCount - 1);
        // Vertices take 3 floats and colours take 4 per point. updateHighlight relies on the
        // 3-float stride when it reads a point back by index.
        float[] vtx1 = new float[lineCount * 3];
        float[] color1 = new float[lineCount * 4];
        float[] vtx2 = new float[lineCount * 3];
        float[] color2 = new float[lineCount * 4];
        List<float[]> rectCoords = new ArrayList<float[]>();
        List<float[]> rectColors = new ArrayList<float[]>();
        // Grid lines, all at z -1.0: horizontal at the middle, bottom and top, then vertical at
        // the left, right and centre.
        rectCoords.add(LoginHelper.buildQuadCoords(glRect.left, glRect.right,
                (glRect.top + glRect.bottom) / 2, -1.0F));
        rectCoords.add(LoginHelper.buildQuadCoords(glRect.left, glRect.right, glRect.bottom,
                -1.0F));
        rectCoords.add(LoginHelper.buildQuadCoords(glRect.left, glRect.right, glRect.top,
                -1.0F));
        rectCoords.add(LoginHelper.buildQuadVertices(glRect.left, glRect.top, glRect.bottom,
                -1.0F));
        rectCoords.add(LoginHelper.buildQuadVertices(glRect.right, glRect.top, glRect.bottom,
                -1.0F));
        rectCoords.add(LoginHelper.buildQuadVertices((glRect.left + glRect.right) / 2, glRect.top,
                glRect.bottom, -1.0F));

        for (int i = 0; i < 6; i++) {
            rectColors.add(ChartColors.gridLineColor);
            rectColors.add(ChartColors.gridLineColor);
        }

        // Two floats per fund-line point, plus four for the two closing points appended after the
        // loop.
        float[] lineVtx = new float[((lineCount * 2) + 4)];
        float sx = glRect.left;
        float sxDestination = 0;
        int idx3, idx4, idx2;

        for (int i = 0; i < lineCount; i++) {
            // Items are read from the end of the list, so the last item is drawn leftmost and the
            // first rightmost; prepare places the date labels the same way.
            NetWorthSpot item = netWorthSpots.get(lineCount - i - 1);
            idx3 = i * 3;
            idx4 = i << 2;
            idx2 = i << 1;
            // vtx1 fundnetworthratio
            LoginHelper.putVertex3(vtx1, idx3, sx, (item.fundnetworthratio - minValue) * yScale +
                    glRect.bottom,
                    0.4F);
            LoginHelper.copyFloat4(color1, idx4, ChartColors.primaryLineColor);
            // vtx2 shsznetworthratio
            LoginHelper.putVertex3(vtx2, idx3, sx, (item.shsznetworthratio - minValue) * yScale +
                    glRect.bottom,
                    0.5F);
            LoginHelper.copyFloat4(color2, idx4, ChartColors.secondaryLineColor);

            // Layout-space copy of the fund line: x starts at 0, and y is measured down from the
            // rect top, hence height minus the scaled value.
            lineVtx[idx2] = sxDestination;
            lineVtx[idx2 + 1] = longRnd.height() - (item.fundnetworthratio - minValue) * plainScale;
            sx += xScale;
            sxDestination += plainXScale;
        }

        // sxDestination has already moved one step past the last point, so subtracting plainXScale
        // gives the last x. The two appended points run along the bottom edge from that x back to
        // 0. Example: with 3 points they fill indices 6 to 9.
        lineVtx[lineCount << 1] = sxDestination - plainXScale;
        lineVtx[(lineCount << 1) + 1] = (int) longRnd.height() - 1;
        lineVtx[(lineCount << 1) + 2] = 0;
        lineVtx[(lineCount << 1) + 3] = (int) longRnd.height() - 1;

        GlRect overlayGlRect = LoginHelper.toGlRect(ChartRectLayout.getRect(305),
                GLRenderer.viewWidth,
                GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        return new ChartRenderParams(new VertexData(vtx1, color1), new VertexData(vtx2, color2),
                lineVtx,
                new VertexData(
                        LoginHelper.buildRectVertices(glRect, -1.2F),
                        ChartColors.axisColor),
                new VertexData(LoginHelper.buildRectVertices(overlayGlRect, -1.0F),
                        ChartColors.axisColor),
                new Scene(rectCoords, rectColors));
    }

    /**
     * Needs a non-empty item list, because get(0) and get(size - 1) throw on an empty one.
     */
    public final ChartLayerPair prepare(final NetWorthSeries series) {
        final List<NetWorthSpot> netWorthSpots = series.getItems();
        maxValue = series.getMax();
        minValue = series.getMin();
        // A flat series would give a zero range, so the minimum drops to 0. Example: max and min
        // both 0.05 become 0.05 and 0, which puts the line along the grid top.
        if (maxValue == minValue) {
            minValue = 0;
        }

        RectF rectTop = ChartRectLayout.getRect(301);
        GlRect glRectTop = LoginHelper.toGlRect(rectTop, GLRenderer.viewWidth, GLRenderer
                .aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> topText = new ArrayList<TextStyle>();
        // Values are multiplied by 100 before formatPercent. The text size is fitted to the max
        // label, and the min label reuses it so both labels match.
        String mt = LoginHelper.formatPercent(maxValue * 100);
        int widthScale = LoginHelper.fitTextSize(rectTop.width(), mt, labelSize);
        topText.add(new TextStyle(mt, LoginHelper.getRightAlignedX
                (mt, widthScale, rectTop.width()), labelMargin, widthScale, ChartColors
                .labelColor));
        mt = LoginHelper.formatPercent(minValue * 100);
        topText.add(new TextStyle(mt, LoginHelper.getRightAlignedX
                (mt, widthScale, rectTop.width()), rectTop.height() - labelHeight,
                widthScale, ChartColors.labelColor));
        LayerRef layerTop = new LayerRef(new TextBatch(
                topText,
                LoginHelper.buildRectVertices(glRectTop, 1.5F),
                ChartColors.axisColor));

        NetWorthSpot itemStart = netWorthSpots.get(0);
        NetWorthSpot itemEnd = netWorthSpots.get(netWorthSpots.size() - 1);
        RectF rectBottom = ChartRectLayout.getRect(303);
        GlRect glRectBottom = LoginHelper.toGlRect(rectBottom, GLRenderer.viewWidth,
                GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> bottomText = new ArrayList<TextStyle>();
        // The last item's date goes on the left and the first item's date is right-aligned,
        // matching the right-to-left reading in buildData.
        String atEndDate = LoginHelper.formatMonthDayInt(itemEnd.date);
        bottomText
                .add(new TextStyle(atEndDate, LoginHelper.getTwoDp(), labelMargin,
                        labelSize, ChartColors.labelColor));
        String atStartDate = LoginHelper.formatMonthDayInt(itemStart.date);
        bottomText.add(new TextStyle(atStartDate, LoginHelper.getRightAlignedX(atStartDate,
                labelSize,
                rectBottom.width()), rectBottom.height() - labelHeight, labelSize,
                ChartColors.labelColor));
        LayerRef layerBottom = new LayerRef(
                new TextBatch(bottomText,
                        LoginHelper.buildRectVertices(glRectBottom, 1.5F),
                        ChartColors.axisColor));
        ChartRenderParams crState = buildData(netWorthSpots);
        return new ChartLayerPair(layerTop, layerBottom, crState);
    }

    /**
     * Replaces the highlight state with a marker at point index. y is a screen coordinate tested
     * against layout rect 302. Outside that rect only a vertical line is drawn; inside it a full
     * crosshair and a value label are drawn. index must be below the point count, since it indexes
     * the vertex arrays at a stride of 3.
     */
    public final void updateHighlight(ChartLayerPair processedData, ChartParams params, float y, int
            index) {
        ChartRenderParams crState = processedData.getRenderParams();

        RectF rect = ChartRectLayout.getRect(302);
        GlRect glRect = LoginHelper.toGlRect(rect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                GLRenderer.viewHeight, GLRenderer.viewScale);

        float sourceVX, sourceVY;
        float targetVX, targetVY;
        sourceVX = crState.getSourceTexture().getVertices()[index * 3];
        sourceVY = crState.getSourceTexture().getVertices()[index * 3 + 1];
        targetVX = crState.getTargetTexture().getVertices()[index * 3];
        targetVY = crState.getTargetTexture().getVertices()[index * 3 + 1];

        float[] highlightLineCoords = null, highlightLineColors = null,
                highlightTextCoords = null;
        TextStyle highlight = null;

        // circleTarget marks the second line and circleSource the fund line. Both are drawn at
        // z 1.91, above the crosshair at 1.9.
        CircleData circleTarget =
                new CircleData(new float[]{targetVX, targetVY, 1.91F},
                        ChartColors.secondaryLineColor,
                        720, 0.02F);
        CircleData circleSource =
                new CircleData(new float[]{sourceVX, sourceVY, 1.91F},
                        ChartColors.primaryLineColor, 720,
                        0.02F);
        if (!(y >= rect.top && y <= rect.bottom)) { // xOnly
            highlightLineCoords = LoginHelper.buildQuadVertices(sourceVX, glRect.top, glRect
                    .bottom, 1.9F);
            highlightLineColors = LoginHelper.duplicateFloats(ChartColors.highlightColor);
        } else {
            float gridY = y;
            // The horizontal line follows the finger rather than the data point, so it uses the
            // touch y converted to GL units.
            float yTouch = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer
                    .viewScale, y);
            highlightLineCoords = new float[]{
                    sourceVX, glRect.top, 1.9F,
                    sourceVX, glRect.bottom, 1.9F,
                    glRect.left, yTouch, 1.9F,
                    glRect.right, yTouch, 1.9F
            };

            highlightLineColors = new float[]{
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3],
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3],
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3],
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3]
            };

            Bitmap bitmap = null;
            // One of two cached bitmaps is picked by params.getIndex(), and its pixel size sets
            // the size of the label box.
            if (params.getIndex() == 5) {
                bitmap = ChartBitmapCache.getInstance().getBitmap(309);
            } else {
                bitmap = ChartBitmapCache.getInstance().getBitmap(304);
            }

            // Pixels become GL units by dividing by half the view extent, and the width is also
            // multiplied by aspectRatio. Example: a 60 px tall bitmap in a 1920 px view is 60 /
            // 960 = 0.0625 tall.
            float highlightWidth = (bitmap.getWidth()) /
                    (GLRenderer.viewWidth / 2f) * GLRenderer.aspectRatio;
            float highlightHeight = (bitmap.getHeight()) / (GLRenderer.viewHeight / 2f);
            float leftBottomY = yTouch - highlightHeight / 2f;
            float leftTopY = yTouch + highlightHeight / 2f;
            float leftBottomX = glRect.left - highlightWidth;
            float leftTopX = glRect.left;

            // Keeps the box, which sits left of the grid and is centred on the touch, between grid
            // top and bottom without changing its height. Only one side is adjusted, so a box
            // taller than the grid pins to the top.
            if (leftTopY > glRect.top) {
                leftTopY = glRect.top;
                leftBottomY = glRect.top - highlightHeight;
            } else if (leftBottomY < glRect.bottom) {
                leftBottomY = glRect.bottom;
                leftTopY = glRect.bottom + highlightHeight;
            }

            highlightTextCoords =
                    LoginHelper.buildVertices5(leftBottomX, leftTopY, leftTopX,
                            leftBottomY,
                            1.51F);

            String text;
            // Inverts the value mapping in screen pixels: y at rect.bottom gives minValue and y at
            // rect.top gives maxValue. Example: top 100, bottom 500, y 200 and range 0.02 to 0.10
            // give 0.75 × 0.08 + 0.02 = 0.08, which is passed to formatPercent as 8.
            float mt = (rect.bottom - gridY) / (rect.bottom - rect.top) * (maxValue - minValue) + minValue;
            text = LoginHelper.formatPercent(mt * 100);
            int widthScale = LoginHelper.fitTextSize(bitmap.getWidth(), text, labelSize);
            float textHeight = LoginHelper.getTextHalfHeight(widthScale);
            // The text size is fitted to the bitmap width. The x centres the text on the bitmap,
            // and the y expression centres it within the bitmap height.
            highlight =
                    new TextStyle(
                            text,
                            LoginHelper.centerTextX(text, widthScale, bitmap.getWidth()),
                            textHeight + (bitmap.getHeight() - textHeight) / 2,
                            widthScale,
                            Color.WHITE);
        }

        // The label mesh is attached only in the crosshair branch, since highlight stays null in
        // the x-only case. The new state replaces any earlier highlight.
        ChartBuffers highlightState = new ChartBuffers(
                new VertexData(highlightLineCoords, highlightLineColors),
                circleSource,
                circleTarget);
        if (highlight != null) {
            highlightState.setExtra(new TextMesh(highlight, highlightTextCoords, ChartColors.axisColor));
        }

        processedData.getRenderParams().setState(highlightState);
    }
}
