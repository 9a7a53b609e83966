/*
 * Draws the volume panel: a grid border, one bar per candle slot rising from the panel bottom by
 * its volume, and optional hollow inner rectangles for rising bars. The constructor sizes per-slot
 * arrays and decides hollow mode from the global K-line type. reset must run before addVolumeBar
 * because it sets priceScale from the panel height and maxVolume. addVolumeBar writes each bar
 * into its slot, createStyle bundles the grid, bars and hollow overlay, and createLayer,
 * formatLabel and createLabels produce the volume texts.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import android.util.Pair;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KLineType;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.PairElement;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

import dalberen.pb.Kline;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public final class VolumeBarLayer extends BaseChartLayer {
    private final float[] bodyVertices;
    private final float[] bodyColors;
    /**
     * Inner rectangles for hollow rising bars; null unless hollow mode was on at construction.
     */
    private final float[] hollowVertices;
    private final float[] hollowColors;
    private final double maxVolume;
    /**
     * World units per unit of volume; set only in reset, so it stays 0 until reset runs.
     */
    private float priceScale;
    private boolean hollowMode = false;
    private final ChartParams params;

    public VolumeBarLayer(final ChartParams quoteSource, final int sceneNodeLineCount, final double maxVolume) {
        this.params = quoteSource;
        this.bodyVertices = new float[sceneNodeLineCount * 18];
        this.bodyColors = new float[sceneNodeLineCount * 24];

        // Hollow mode is read once here, so a later change of K-line type does not affect this
        // instance.
        if (CommonEnv.getKLineType() == KLineType.HOLLOW) {
            this.hollowMode = true;
            this.hollowVertices = new float[sceneNodeLineCount * 18];
            this.hollowColors = new float[sceneNodeLineCount * 24];
        } else {
            this.hollowVertices = null;
            this.hollowColors = null;
        }

        this.maxVolume = maxVolume;
    }

    @Override
    public TextBatch createLayer(final Mash mash, final boolean withFullNum) {
        double volume = 0.0;
        // For index 4 on the HK exchange the amount field is shown in place of volume, matching
        // addVolumeBar.
        if (this.params.getIndex() == 4 && params.getExchange() == KLineConfig.StockExchangeType.HK) {
            volume = mash.kline.amount;
        } else {
            volume = mash.kline.volume;
        }
        final Pair<String, String> pair = LoginHelper.formatVolume(this.params.getExchange(),
                this.params.getIndex(), volume);

        // The two strings from formatVolume are joined with no separator.
        final String volumeText = pair.first + pair.second;
        final float[] lineVertices = LoginHelper.buildRectVertices(this.volumeHandle, 1.5f);
        final float[] lineTexCoords = ChartColors.borderColor;

        // With withFullNum the text starts at the default left offset; otherwise it is placed by
        // getRightAlignedX at the right edge of the volume area.
        float textOffset = (float) (withFullNum ? LoginHelper.getTwoDp() : LoginHelper
                .getRightAlignedX(volumeText, ChartColors.textSize, volumeRect.width()));

        final List<TextStyle> labels = new ArrayList<>(1);
        labels.add(new TextStyle(volumeText, textOffset, LoginHelper.getTextHalfHeight(ChartColors.textSize),
                ChartColors.textSize, ChartColors.textColor));
        return new TextBatch(labels, lineVertices, lineTexCoords);
    }

    /**
     * Inverts the bar mapping in mainRect coordinates: the fraction of the height from bottom up
     * to y, times maxVolume. Example: top 0, bottom 200, y 50 gives 150 / 200 = 0.75, so 0.75 *
     * maxVolume.
     */
    @Override
    public String formatLabel(final ChartParams quoteSource, final float y) {
        final double volume = (double) ((mainRect.bottom - y) / (mainRect.bottom - mainRect.top))
                * this.maxVolume + 0;
        final String volumeText = LoginHelper.formatLargeNumber(quoteSource.getExchange(), quoteSource.getIndex(),
                this.maxVolume, volume);
        return volumeText;
    }

    @Override
    public void reset() {
        // A zero maxVolume would divide by zero, so the scale becomes 0 and every bar collapses to
        // the bottom. Example: top 1, bottom -1, maxVolume 1000 gives 0.002 per unit.
        if (this.maxVolume == 0.0 || this.maxVolume == 0.0) {
            this.priceScale = 0.0F;
        } else {
            this.priceScale = (float) ((double) (mainHandle.top - mainHandle.bottom) / this.maxVolume);
        }
        // Same four border lines as the other indicator layers, with two grid colors per line.
        this.vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0F));
        this.vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0F));
        this.vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0F));
        this.vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0F));
        for (int i = 0; i < 4; i++) {
            this.colors.add(ChartColors.gridColor);
            this.colors.add(ChartColors.gridColor);
        }
    }

    /**
     * Writes bar slot index (18 vertex floats, 24 color floats) with left edge l and width w;
     * index must be below the slot count given to the constructor.
     */
    public void addVolumeBar(final Mash mash, final int index, final float l, final float w, final String nextInterval,
            final float xMidCandle) {
        final Kline kline = mash.kline;
        // Hollow inset sizes: four times the renderer's vertical scale factor horizontally and
        // four times its aspect ratio vertically.
        float widthScale = GLRenderer.getScaleFactorY() * 4f;
        float heightScale = GLRenderer.getAspectRatio() * 4f;

        final int beginIndex = index * 18;
        final int beginColor = index * 24;

        if (nextInterval != null) {
            addLine(mainHandle.top, mainHandle.bottom, xMidCandle);
        }

        float t = 0;

        // Bar top t: values at or below zero stay at the bottom, others rise by value *
        // priceScale. Example: priceScale 0.002, bottom -1, value 500 gives t = 0.
        if (this.params.getIndex() == 4 && params.getExchange() == KLineConfig.StockExchangeType.HK) {
            if (kline.amount <= 0) {
                t = mainHandle.bottom;
            } else {
                t = (float) ((double) kline.amount * this.priceScale + this.mainHandle.bottom);
            }
            if (kline.amount > 0 && (t - this.mainHandle.bottom) < 0.01f) {
            }
        } else {
            if (kline.volume <= 0) {
                t = mainHandle.bottom;
            } else {
                t = (float) ((double) kline.volume * this.priceScale + this.mainHandle.bottom);
            }
            if (kline.volume > 0 && (t - this.mainHandle.bottom) < 0.01f) {
            }
        }

        final float b = mainHandle.bottom;

        final float r = l + w;

        // 填充顶点坐标
        LoginHelper.fillVertices5(this.bodyVertices, beginIndex, l, t, r, b, 1.0f);

        float color[] = null;
        int type = 0; // -1:降,0:不涨不跌，1：涨
        // Color compares close with the previous close, not with open; equal closes use flatColor.
        if (kline.close < kline.preClose) {// 降
            type = -1;
            color = ChartColors.fallColor;
        } else if (kline.close > kline.preClose) {// 涨
            type = 1;
            color = ChartColors.riseColor;
        } else {// 不涨不跌
            color = ChartColors.flatColor;
        }

        // Only rising bars in hollow mode get an inner rectangle, and only when the bar is wider
        // than twice widthScale and taller than twice heightScale. The rectangle is inset by
        // widthScale on each side and by heightScale top and bottom; otherwise the hollow slot is
        // not written and keeps whatever it held.
        if (type == 1 && hollowMode) {
            if ((Math.abs(r - l) > 2 * widthScale) && (Math.abs(t - this.mainHandle.bottom) > 2 * heightScale)) {
                float x0 = l + widthScale;
                float y0 = t - heightScale;
                float x1 = r - widthScale;
                float y1 = this.mainHandle.bottom + heightScale;
                LoginHelper.fillVertices5(this.hollowVertices, beginIndex, x0, y0, x1, y1, 1.0f);
                LoginHelper.fillSixQuads(this.hollowColors, beginColor, ChartColors.hollowFillColor);
            }
        }

        // Body colors are written for every bar, whatever its type.
        LoginHelper.fillSixQuads(this.bodyColors, beginColor, color);
    }

    @Override
    public SceneElement createStyle() {
        Scene list = new Scene(this.vertices, this.colors);
        VertexData data = new VertexData(this.bodyVertices, this.bodyColors);

        PairElement pair = new PairElement(list, data);

        // The hollow overlay is attached as the cache only in hollow mode, the only case where its
        // arrays exist.
        if (hollowMode) {
            VertexData dataCache = new VertexData(this.hollowVertices, this.hollowColors);
            pair.setCache(dataCache);
        }

        return pair;
    }

    /**
     * Unless reversed, shows the two strings formatVolume returns for maxVolume, the first at the
     * top and the second at the bottom raised by the text descent. One text size, fitted to the
     * axis width from the first string, is used for both.
     */
    @Override
    public LayerRef createLabels() {
        final float[] lineVertices = LoginHelper.buildRectVertices(this.axisHandle, 1.5f);
        final float[] lineTexCoords = ChartColors.borderColor;

        final List<TextStyle> labels = new ArrayList<>();
        if (!this.params.isReversed()) {
            final Pair<String, String> pair = LoginHelper.formatVolume(this.params.getExchange(),
                    this.params.getIndex(), this.maxVolume);

            float descent = LoginHelper.getDescentDp(ChartColors.textSize);

            final String maxS = pair.first;
            int size = LoginHelper.fitTextSize(this.axisRect.width(), maxS, ChartColors.textSize);

            float y = LoginHelper.getTextHalfHeight(size);
            labels.add(new TextStyle(maxS, LoginHelper.getRightAlignedX(maxS, size, this.axisRect.width()), y, size,
                    ChartColors.textColor));

            final String minS = pair.second;

            labels.add(new TextStyle(minS, LoginHelper.getRightAlignedX(minS, size, this.axisRect.width()),
                    this.axisRect.height() - descent, size, ChartColors.textColor));
        }
        return new LayerRef(new TextBatch(labels, lineVertices, lineTexCoords));
    }
}
