/*
 * Holds the chart's screen regions as static rectangles that the chart builder reads directly.
 * initLayout splits the view height between a header band, a thin body band and a plot area below
 * it, scaling fixed design heights to the available pixels. alignLabel keeps centered label x
 * positions inside the body band, and adjustLayout moves the band borders to respect a minimum
 * height. initLayout must run before the other methods, because the rectangles stay null until
 * then.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

public final class ChartLayout {
    public static RectF plotArea;
    public static RectF headerArea;
    public static RectF bodyArea;
    private static RectF dotArea;
    private static RectF clipArea;

    private static float minHeight;

    /**
     * These three heights act as weights summed in initLayout; chartHeight and gapHeight are
     * converted from dp, while labelHeight is used exactly as written.
     */
    private static float labelHeight = 47;
    // chart content height
    private static float chartHeight = LoginHelper.dpToPx(FbApplication.getInstance(), 220);
    // gap height
    private static float gapHeight = LoginHelper.dpToPx(FbApplication.getInstance(), 15);

    /**
     * Makes initLayout size the rectangles only on its first call, so later calls keep the first
     * measurements.
     */
    private static boolean initialized = false;

    /**
     * Only CENTER-aligned text is moved: if half the text width would cross bodyArea.right or
     * bodyArea.left, x is pulled inward. For example, with right at 1000, text width 80 and x 980,
     * x becomes 960. The returned y is always 0.
     */
    public static PointF alignLabel(final float xPos, final Rect textBound, final Paint paint) {
        final PointF point = new PointF();

        Paint.Align alignStyle;
        alignStyle = paint.getTextAlign();

        float pointX = xPos;
        if (Paint.Align.CENTER == alignStyle) {
            if (textBound.width() / 2 + pointX > bodyArea.right) {
                pointX = bodyArea.right - textBound.width() / 2;
            } else if (pointX - textBound.width() / 2 < bodyArea.left) {
                pointX = bodyArea.left + textBound.width() / 2;
            }
        }

        point.set(pointX, 0);
        return point;
    }

    /**
     * Initializes the layout of the included chart elements {@link #plotArea},
     * {@link #headerArea}, and {@link #bodyArea}.
     */
    public static void initLayout() {
        if (initialized) {
            return;
        }
        initialized = true;

        plotArea = new RectF();
        headerArea = new RectF();
        bodyArea = new RectF();
        dotArea = new RectF();
        clipArea = new RectF();

        // pd converts design weights to real pixels; for example, 600 px of content over a weight
        // sum of 900 gives pd ≈ 0.667, and each band keeps its share.
        final float contentHeightPixel = StaticCompareRender.getChartHeight() -
                StaticCompareRender.paddingTop - StaticCompareRender.paddingBottom;
        final float contentHeightScaled = labelHeight + chartHeight + gapHeight;
        final float pd = contentHeightPixel / contentHeightScaled;

        headerArea.set(StaticCompareRender.paddingLeft, 0,
                StaticCompareRender.getScreenWidth() -
                        StaticCompareRender.paddingRight,
                chartHeight * pd);

        bodyArea.set(StaticCompareRender.paddingLeft,
                headerArea.bottom,
                StaticCompareRender.getScreenWidth() -
                        StaticCompareRender.paddingRight,
                headerArea.bottom + gapHeight * pd);

        // The plot area takes everything left between the body band and the bottom padding, which
        // is roughly the labelHeight share.
        plotArea.set(StaticCompareRender.paddingLeft, bodyArea.bottom,
                StaticCompareRender.getScreenWidth() -
                        StaticCompareRender.paddingRight,
                StaticCompareRender.getChartHeight() -
                        StaticCompareRender.paddingBottom);

        clipArea.set(headerArea.left, headerArea.top, plotArea.right, plotArea.bottom);

        // This first plot height becomes the floor that adjustLayout enforces.
        minHeight = plotArea.height();

        // dotArea is a strip half the plot height tall at the right edge; its bottom equals
        // plotArea.top, so it sits just above the plot area.
        final float offset = -plotArea.height() / 2;
        dotArea.set(plotArea.right - plotArea.height() / 2, plotArea.top + offset,
                plotArea.right, plotArea.top + offset + plotArea.height() / 2);

    }

    public static void measureLayout() {
        headerArea.height();
        plotArea.height();

        headerArea.height();
    }

    /**
     * If the header is shorter than minHeight, its bottom moves down by the shortfall. Otherwise,
     * if the plot is shorter, the border moves up by the plot's shortfall. The body band shifts
     * with the border. For example, with minHeight 100 and header height 80, the offset is +20 and
     * the plot top also drops by 20.
     */
    public static void adjustLayout() {
        float offset = 0;
        if (!(headerArea.height() + offset < minHeight) && !(plotArea.height() < minHeight)) {
            offset = 0;
        } else if (headerArea.height() + offset < minHeight) {
            offset = Math.abs(minHeight - headerArea.height());
        } else {
            offset = -Math.abs(minHeight - plotArea.height());
        }

        headerArea.bottom += offset;
        bodyArea.offset(0, offset);
        plotArea.top += offset;
    }

    public static void clearLayout() {
    }
}
