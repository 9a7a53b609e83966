/*
 * Builds OpenGL data for a single-line chart of the sevenannual field, plus a touch overlay for
 * it. prepare stores the series max and min in instance fields. It lays out value labels at the
 * top and date labels at the bottom, calls buildData for the line and grid, and returns everything
 * in a ChartSlotPair. updateHighlight reads the line vertices back from that pair and inverts the
 * same max/min mapping, so it must run after prepare on the same instance. clearOverlay removes
 * the slot that updateHighlight installs.
 */
package com.baidu.fb.portfolio.graphics.chart;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chartslot.ChartSlot;
import com.baidu.fb.portfolio.graphics.chartslot.ChartSlotPair;
import com.baidu.fb.portfolio.graphics.chartslot.ChartTextureSlot;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

import dalberen.pb.SevenAnnualInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SevenAnnualChart extends LayoutConstants {
    /**
     * Range of the last prepared series, written by prepare and read by buildData and
     * updateHighlight.
     */
    private float maxValue;
    private float minValue;

    /**
     * Removes the overlay slot so the chart renders without a highlight. Always returns true. A
     * null argument is logged and otherwise ignored.
     */
    public static boolean clearOverlay(ChartSlotPair processedData) {
        if (processedData == null) {
            LogUtils.warn("processedData is null");
            return true;
        }

        if (processedData.getParams().getSlot() != null) {
            processedData.getParams().setSlot(null);
        }

        return true;
    }

    /**
     * Must run after prepare. Builds one line in layout rect 402 at 3 floats per vertex, a stride
     * that updateHighlight relies on when it indexes points.
     */
    private ChartSlot buildData(List<SevenAnnualInfo> items) {
        int lineCount = items.size();
        GlRect glRect = LoginHelper.toGlRect(ChartRectLayout.getRect(402),
                GLRenderer.viewWidth,
                GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        float yScale = 0;
        // Only maxValue is tested, but after prepare's adjustment the range is zero only when both
        // ends were 0. In that case yScale stays 0 and every point lands on the bottom edge.
        if (maxValue != 0) {
            yScale = glRect.height() / (maxValue - minValue);
        }
        // Points are spaced evenly from the left edge to the right, one step of width / (lineCount
        // - 1) apart.
        float xScale = (glRect.width()) / (lineCount - 1);

        float[] vtx = new float[lineCount * 3];
        float[] color = new float[lineCount * 4];
        List<float[]> rectCoords = new ArrayList<float[]>();
        List<float[]> rectColors = new ArrayList<float[]>();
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
        // Two gridLineColor entries for each of the six grid lines added above.
        for (int i = 0; i < 6; i++) {
            rectColors.add(ChartColors.gridLineColor);
            rectColors.add(ChartColors.gridLineColor);
        }

        float sx = glRect.left;

        for (int i = 0; i < lineCount; i++) {
            // Items are read from the end of the list, so the last item is drawn leftmost,
            // matching the date labels in prepare.
            SevenAnnualInfo item = items.get(lineCount - i - 1);
            int idx3 = i * 3;
            int idx4 = i << 2;
            LoginHelper.putVertex3(vtx, idx3, sx, (item.sevenannual - minValue) * yScale + glRect.bottom,
                    0.4F);
            LoginHelper.copyFloat4(color, idx4, ChartColors.areaColor);
            sx += xScale;
        }

        return new ChartSlot(
                new VertexData(vtx, color),
                new Scene(rectCoords, rectColors)
        );
    }

    /**
     * Needs a non-empty item list, because get(0) and get(size - 1) throw on an empty one.
     */
    public final ChartSlotPair prepare(final SevenAnnualSeries series) {
        final List<SevenAnnualInfo> items = series.getItems();
        maxValue = series.getMax();
        minValue = series.getMin();
        // Avoids a zero range for a flat series. Example: max and min both 3.2 become 3.2 and 0,
        // so the line sits on the grid top.
        if (maxValue == minValue) {
            minValue = 0;
        }

        RectF rectTop = ChartRectLayout.getRect(401);
        GlRect glRectTop = LoginHelper.toGlRect(rectTop, GLRenderer.viewWidth, GLRenderer
                .aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> topText = new ArrayList<TextStyle>();
        // Values go through formatPrice3 with a percent sign added and are not scaled by 100. The
        // min label reuses the text size fitted to the max label.
        String mt = LoginHelper.formatPrice3(maxValue) + "%";
        int widthScale = LoginHelper.fitTextSize(rectTop.width(), mt, labelSize);
        topText.add(new TextStyle(mt, LoginHelper.getRightAlignedX
                (mt, widthScale, rectTop.width()), labelMargin, widthScale, ChartColors
                .labelColor));
        mt = LoginHelper.formatPrice3(minValue) + "%";
        topText.add(new TextStyle(mt, LoginHelper.getRightAlignedX
                (mt, widthScale, rectTop.width()), rectTop.height() - labelHeight,
                widthScale, ChartColors.labelColor));
        LayerRef layerTop = new LayerRef(new TextBatch(
                topText,
                LoginHelper.buildRectVertices(glRectTop, 1.5F),
                ChartColors.axisColor));

        SevenAnnualInfo itemStart = items.get(0);
        SevenAnnualInfo itemEnd = items.get(items.size() - 1);
        RectF rectBottom = ChartRectLayout.getRect(403);
        GlRect glRectBottom = LoginHelper.toGlRect(rectBottom, GLRenderer.viewWidth,
                GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> bottomText = new ArrayList<TextStyle>();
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
        ChartSlot params = buildData(items);
        return new ChartSlotPair(layerTop, layerBottom, params);
    }

    /**
     * Installs a highlight slot for point index. y is a screen coordinate tested against layout
     * rect 402. Outside it only a vertical line is drawn; inside it a crosshair and a value label
     * are drawn. index must be below the point count.
     */
    public final void updateHighlight(ChartSlotPair processedData, float y, int index) {
        ChartSlot params = processedData.getParams();

        RectF rect = ChartRectLayout.getRect(402);
        GlRect glRect = LoginHelper.toGlRect(rect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                GLRenderer.viewHeight, GLRenderer.viewScale);

        float sourceVX, sourceVY;
        sourceVX = params.getSource().getVertices()[index * 3];
        sourceVY = params.getSource().getVertices()[index * 3 + 1];

        float[] thirdCoords = null, thirdColors = null, thirdTextCoords = null;
        TextStyle third = null;

        // A single circle in highlightColor marks the point, drawn at z 1.91, just above the lines
        // at 1.9.
        CircleData circleSource =
                new CircleData(new float[]{sourceVX, sourceVY, 1.91F},
                        ChartColors.highlightColor,
                        720, 0.02F);
        if (!(y >= rect.top && y <= rect.bottom)) { // xOnly
            thirdCoords = LoginHelper.buildQuadVertices(sourceVX, glRect.top, glRect.bottom,
                    1.9F);
            thirdColors = LoginHelper.duplicateFloats(ChartColors.highlightColor);
        } else {
            float gridY = y;
            // The horizontal line uses the touch y converted to GL units, not the point's own y.
            float yTouch = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer
                    .viewScale, y);
            thirdCoords = new float[]{
                    sourceVX, glRect.top, 1.9F,
                    sourceVX, glRect.bottom, 1.9F,
                    glRect.left, yTouch, 1.9F,
                    glRect.right, yTouch, 1.9F
            };

            thirdColors = new float[]{
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3],
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3],
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3],
                    ChartColors.highlightColor[0], ChartColors.highlightColor[1],
                    ChartColors.highlightColor[2], ChartColors.highlightColor[3]
            };

            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(404);
            // Converts the bitmap's pixel size to GL units by dividing by half the view extent,
            // with aspectRatio also applied to the width.
            float highlightWidth = (bitmap.getWidth()) /
                    (GLRenderer.viewWidth / 2f) * GLRenderer.aspectRatio;
            float highlightHeight = (bitmap.getHeight()) / (GLRenderer.viewHeight / 2f);
            float leftBottomY = yTouch - highlightHeight / 2f;
            float leftTopY = yTouch + highlightHeight / 2f;
            float leftBottomX = glRect.left - highlightWidth;
            float leftTopX = glRect.left;

            // Keeps the label box, which sits left of the grid and is centred on the touch, inside
            // the grid's vertical span. Only one side is adjusted, so an oversized box pins to the
            // top.
            if (leftTopY > glRect.top) {
                leftTopY = glRect.top;
                leftBottomY = glRect.top - highlightHeight;
            } else if (leftBottomY < glRect.bottom) {
                leftBottomY = glRect.bottom;
                leftTopY = glRect.bottom + highlightHeight;
            }

            thirdTextCoords = LoginHelper.buildVertices5(leftBottomX, leftTopY, leftTopX,
                    leftBottomY, 1.51F);

            String text;
            // Linear inverse of the plotting map in screen pixels. Example: top 100, bottom 500, y
            // 300 and range 0 to 4 give 0.5 × 4 + 0 = 2, shown through formatPrice3 with a percent
            // sign.
            float mt = (rect.bottom - gridY) / (rect.bottom - rect.top) * (maxValue - minValue) + minValue;
            // Shows "--" whenever isFiniteFloat rejects the interpolated value.
            if (!LoginHelper.isFiniteFloat(Float.valueOf(mt))) {
                text = "--";
            } else {
                text = LoginHelper.formatPrice3(mt) + "%";
            }
            int widthScale = LoginHelper.fitTextSize(bitmap.getWidth(), text,
                    labelSize);
            float textHeight = LoginHelper.getTextHalfHeight(widthScale);
            third =
                    new TextStyle(
                            text,
                            LoginHelper.centerTextX(text, widthScale, bitmap
                                    .getWidth()),
                            textHeight + (bitmap.getHeight() - textHeight) / 2,
                            widthScale,
                            Color.WHITE);
        }

        // The text mesh is attached only in the crosshair branch. Setting the slot replaces any
        // earlier highlight, and clearOverlay nulls it again.
        ChartTextureSlot slot = new ChartTextureSlot(
                new VertexData(thirdCoords, thirdColors),
                circleSource);
        if (third != null) {
            slot.setExtra(new TextMesh(third, thirdTextCoords, ChartColors.axisColor));
        }

        processedData.getParams().setSlot(slot);
    }
}
