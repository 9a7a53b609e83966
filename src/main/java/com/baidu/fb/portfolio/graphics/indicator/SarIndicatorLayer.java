/*
 * Draws the SAR indicator panel: a grid border, a title text, one candle body per slot and a small
 * filled circle per slot at the indicator value. The constructor fixes the value range and derives
 * pixelsPerValue from it, and reset fills the border lines. addCandleAndDots is called once per
 * candle with its slot index and writes into preallocated per-slot arrays. createStyle then
 * bundles the border, title, bodies and dots into one CompositeData, and valueToY and clampToY
 * share the same range and scale so bodies and dots line up.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart.draw.CompositeData;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Kline;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public final class SarIndicatorLayer extends BaseChartLayer {
    private final ChartParams params;
    /**
     * Six vertices of three floats (x, y, z) per candle slot, so 18 floats per slot, written by
     * fillVertices6.
     */
    private final float[] bodyVertices;
    /**
     * Six RGBA colors per slot, 24 floats, matching bodyVertices vertex for vertex.
     */
    private final float[] bodyColors;
    /**
     * Nine triangles of three vertices per slot: 27 vertices times 3 floats gives 81 floats
     * forming one SAR dot.
     */
    private final float[] dotVertices;
    /**
     * 27 RGBA colors per slot, 108 floats, one per dot vertex.
     */
    private final float[] dotColors;
    private final TextStyle labelText;
    private final float[] labelVertices;
    private final float[] lineTexCoords;
    private final double maxValue;
    private final double minValue;
    /**
     * World units per value unit; 0 when the range is empty, which maps every value to
     * mainHandle.bottom.
     */
    private float pixelsPerValue;

    public SarIndicatorLayer(ChartParams quoteSource, int sceneNodeLineCount, double maxY, double minY) {
        this.params = quoteSource;
        this.bodyVertices = new float[sceneNodeLineCount * 18];
        this.bodyColors = new float[sceneNodeLineCount * 24];
        this.dotVertices = new float[81 * sceneNodeLineCount];
        this.dotColors = new float[108 * sceneNodeLineCount];
        this.maxValue = maxY;
        this.minValue = minY;
        // A zero range would divide by zero, so the scale is forced to 0. Example: top 1, bottom
        // -1, max 110, min 100 gives 2 / 10 = 0.2 per unit.
        if (this.maxValue - this.minValue == 0.0d) {
            this.pixelsPerValue = 0.0f;
        } else {
            this.pixelsPerValue = (float) ((this.mainHandle.top - this.mainHandle.bottom) / (this.maxValue - this.minValue));
        }
        // The title's border is built around the volumeHandle area, while createLabels builds a
        // separate border around axisHandle.
        this.labelVertices = LoginHelper.buildRectVertices(this.volumeHandle, 1.5f);
        this.lineTexCoords = ChartColors.borderColor;
        this.labelText = new TextStyle("SAR(4,2,20)", LoginHelper.getTwoDp(),
                LoginHelper.getTextHalfHeight(ChartColors.textSize), ChartColors.textSize, ChartColors.textColor);
    }

    // Keeps the value at least 1% of the range away from both edges, then maps it to a y coordinate.
    private float valueToY(float quotePrice) {
        // Example with min 100 and max 110: adjustment is 0.1, so 100.05 is raised to 100.1 and,
        // at scale 0.2, maps to bottom + 0.02.
        float adjustment = (float) (0.01f * (this.maxValue - this.minValue));
        if (((double) quotePrice) - this.minValue < ((double) adjustment)) {
            quotePrice = (float) (this.minValue + ((double) adjustment));
        }
        if (this.maxValue - ((double) quotePrice) < ((double) adjustment)) {
            quotePrice = (float) (this.maxValue - ((double) adjustment));
        }
        return (float) ((this.pixelsPerValue * (quotePrice - this.minValue))
                + this.mainHandle.bottom);
    }

    /**
     * Same clamp and mapping as valueToY, except the scale times the offset is added to bottom in
     * double before narrowing; used for the SAR dot center.
     */
    private float clampToY(float quotePrice) {
        float adjustment = (float) (0.01f * (this.maxValue - this.minValue));
        if (((double) quotePrice) - this.minValue < ((double) adjustment)) {
            quotePrice = (float) (this.minValue + ((double) adjustment));
        }
        if (this.maxValue - ((double) quotePrice) < ((double) adjustment)) {
            quotePrice = (float) (this.maxValue - ((double) adjustment));
        }
        return (float) (this.mainHandle.bottom
                + ((double) this.pixelsPerValue * (quotePrice - this.minValue)));
    }

    @Override
    public void reset() {
        // Four border lines at z -1: the bottom and top edges as horizontal lines, then the left
        // and right edges as vertical lines.
        this.vertices.add(LoginHelper.buildQuadCoords(this.mainHandle.left, this.mainHandle.right, this.mainHandle.bottom, -1.0f));
        this.vertices.add(LoginHelper.buildQuadCoords(this.mainHandle.left, this.mainHandle.right, this.mainHandle.top, -1.0f));
        this.vertices.add(LoginHelper.buildQuadVertices(this.mainHandle.left, this.mainHandle.top, this.mainHandle.bottom, -1.0f));
        this.vertices.add(LoginHelper.buildQuadVertices(this.mainHandle.right, this.mainHandle.top, this.mainHandle.bottom, -1.0f));
        // Each line has two endpoints, so four lines take eight grid colors, kept in the same
        // order as the vertices.
        for (int i = 0; i < 4; i++) {
            this.colors.add(ChartColors.gridColor);
            this.colors.add(ChartColors.gridColor);
        }
    }

    /**
     * This layer supplies no per-candle value text; callers receive null.
     */
    @Override
    public TextBatch createLayer(Mash mash, boolean withFullNum) {
        return null;
    }

    /**
     * Builds the axis border and, unless the chart is reversed, two right-aligned labels: maxValue
     * at the top (y equal to half the text height) and minValue at the full axis height. When
     * reversed, only the border is returned.
     */
    @Override
    public LayerRef createLabels() {
        float[] lineVertices = LoginHelper.buildRectVertices(this.axisHandle, 1.5f);
        float[] lineTexCoords = ChartColors.borderColor;
        List<TextStyle> labels = new ArrayList<>();
        if (!this.params.isReversed()) {
            float textHalfHeight = LoginHelper.getTextHalfHeight(ChartColors.textSize);
            String maxStr = LoginHelper.formatTwoDecimals(this.maxValue);
            int textSize = ChartColors.textSize;
            labels.add(new TextStyle(maxStr, LoginHelper.getRightAlignedX(maxStr, textSize, this.axisRect.width()),
                    (0.0f * this.axisRect.height()) + textHalfHeight, textSize, ChartColors.textColor));
            String minStr = LoginHelper.formatTwoDecimals(this.minValue);
            labels.add(new TextStyle(minStr, LoginHelper.getRightAlignedX(minStr, textSize, this.axisRect.width()),
                    this.axisRect.height(), textSize, ChartColors.textColor));
        }
        return new LayerRef(new TextBatch(labels, lineVertices, lineTexCoords));
    }

    @Override
    public String formatLabel(ChartParams quoteSource, float y) {
        return null;
    }

    /**
     * Writes one candle's body and SAR dot into slot xOffset, which must be below the
     * sceneNodeLineCount given to the constructor or the array writes overrun. A null mash or
     * kline only logs, leaving the slot's earlier data in place; mash.boll is read without a
     * check, so it must be non-null whenever kline is present.
     */
    public void addCandleAndDots(Mash mash, int xOffset, String nextInterval, float currentX, float candleWidth) {
        if (mash == null) {
            LogUtils.error("mash data is null, index is " + xOffset);
        } else if (mash.kline == null) {
            LogUtils.error("kline data is null, index is " + xOffset);
        } else {
            // A non-null nextInterval adds a vertical separator line at currentX across the full
            // panel height.
            if (nextInterval != null) {
                addLine(this.mainHandle.top, this.mainHandle.bottom, currentX);
            }
            Kline kline = mash.kline;
            float highY = valueToY(kline.high.floatValue());
            float lowY = valueToY(kline.low.floatValue());
            float openY = valueToY(kline.open.floatValue());
            float closeY = valueToY(kline.close.floatValue());
            // The body takes 18 floats at xOffset * 18, centered on currentX with a half width of
            // 0.5 * candleWidth.
            LoginHelper.fillVertices6(this.bodyVertices, xOffset * 18, currentX, highY, lowY, openY, closeY,
                    0.5f * candleWidth);
            // A close equal to the open counts as falling and gets fallColor.
            float[] color = kline.close.floatValue() > kline.open.floatValue() ? ChartColors.riseColor : ChartColors.fallColor;
            for (int i = 0; i < 6; i++) {
                // i << 2 steps four floats per RGBA color across the six body vertices.
                LoginHelper.copyFloat4(this.bodyColors, (xOffset * 24) + (i << 2), color);
            }
            int originalDotStart = xOffset * 81;
            int currentIndex = originalDotStart;
            float lastAngle = 0.0f;
            // The dot center height comes from mash.boll.mid, clamped and mapped like the candle
            // prices.
            float sarY = clampToY(mash.boll.mid.floatValue());
            // Walks angles 0, 40, ..., 320 and writes a triangle for each start angle whose end
            // angle is below 360. That yields eight triangles, from 0 to 280, taking 72 floats;
            // the last wedge, from 320 back to 0, is closed after the loop.
            while (Math.ceil((double) lastAngle) < 360.0d) {
                double radians = Math.toRadians((double) lastAngle);
                float angleIncrement = 40.0f + lastAngle;
                double nextRadians = Math.toRadians((double) angleIncrement);
                if (angleIncrement < 360.0f) {
                    int i2 = currentIndex + 1;
                    this.dotVertices[currentIndex] = currentX;
                    int currentIndex2 = i2 + 1;
                    this.dotVertices[i2] = clampToY(mash.boll.mid.floatValue());
                    int currentIndex3 = currentIndex2 + 1;
                    this.dotVertices[currentIndex2] = 1.5f;
                    // Rim points sit 0.02 units from the center, at x = currentX - 0.02 *
                    // sin(angle) and y = sarY + 0.02 * cos(angle), so angle 0 lies straight above
                    // the center.
                    float centerX = (float) ((Math.sin(radians) * -0.02f) + ((double) currentX));
                    int currentIndex4 = currentIndex3 + 1;
                    this.dotVertices[currentIndex3] = centerX;
                    float centerY = (float) ((Math.cos(radians) * 0.02f) + ((double) sarY));
                    int currentIndex5 = currentIndex4 + 1;
                    this.dotVertices[currentIndex4] = centerY;
                    int currentIndex6 = currentIndex5 + 1;
                    this.dotVertices[currentIndex5] = 1.5f;
                    float lastAngleX = (float) ((Math.sin(nextRadians) * -0.02f) + ((double) currentX));
                    int currentIndex7 = currentIndex6 + 1;
                    this.dotVertices[currentIndex6] = lastAngleX;
                    float lastAngleY = (float) ((Math.cos(nextRadians) * 0.02f) + ((double) sarY));
                    int currentIndex8 = currentIndex7 + 1;
                    this.dotVertices[currentIndex7] = lastAngleY;
                    currentIndex = currentIndex8 + 1;
                    this.dotVertices[currentIndex8] = 1.5f;
                }
                lastAngle = angleIncrement;
            }
            // The last three floats written by the loop are the rim point at 320 degrees.
            float lastDotX = this.dotVertices[currentIndex - 3];
            float lastDotY = this.dotVertices[currentIndex - 2];
            float lastDotZ = this.dotVertices[currentIndex - 1];
            // Ninth triangle: the center, the 320 degree rim point and the 0 degree rim point
            // copied from offsets 3 to 5 of the first triangle, bringing the slot to exactly 81
            // floats.
            int currentIndex9 = currentIndex + 1;
            this.dotVertices[currentIndex] = currentX;
            int currentIndex10 = currentIndex9 + 1;
            this.dotVertices[currentIndex9] = sarY;
            int currentIndex11 = currentIndex10 + 1;
            this.dotVertices[currentIndex10] = 1.5f;
            int currentIndex12 = currentIndex11 + 1;
            this.dotVertices[currentIndex11] = lastDotX;
            int currentIndex13 = currentIndex12 + 1;
            this.dotVertices[currentIndex12] = lastDotY;
            int currentIndex14 = currentIndex13 + 1;
            this.dotVertices[currentIndex13] = lastDotZ;
            int currentIndex15 = currentIndex14 + 1;
            this.dotVertices[currentIndex14] = this.dotVertices[originalDotStart + 3];
            this.dotVertices[currentIndex15] = this.dotVertices[originalDotStart + 4];
            int currentIndex16 = originalDotStart + 5;
            this.dotVertices[currentIndex15 + 1] = this.dotVertices[currentIndex16];
            int originalColorStart = xOffset * 108;
            int currentIndex17 = originalColorStart;
            // Fills all 27 colors of the slot with one fixed opaque RGBA value, four floats at a
            // time, then returns.
            while (true) {
                int index2 = currentIndex17;
                if (index2 < originalColorStart + 108) {
                    this.dotColors[index2] = 0.588f;
                    this.dotColors[index2 + 1] = 0.647f;
                    this.dotColors[index2 + 2] = 0.698f;
                    this.dotColors[index2 + 3] = 1.0f;
                    currentIndex17 = index2 + 4;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Parts are combined in the order grid lines, title text with its border, candle bodies, dots.
     */
    @Override
    public SceneElement createStyle() {
        return new CompositeData(new Scene(this.vertices, this.colors),
                new TextMesh(this.labelText, this.labelVertices, this.lineTexCoords),
                new VertexData(this.bodyVertices, this.bodyColors), new VertexData(this.dotVertices, this.dotColors));
    }
}
