/*
 * Shared base for static charts. It holds the data set and the three layout rectangles, plus
 * helpers that turn data values into 0–1 vertical ratios, where a higher value gives a smaller
 * ratio. Other helpers place text and format prices.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;

public abstract class ChartBase<T extends ChartElement, K extends ChartDataSet<?>> {
    protected K data;
    protected RectF mainRect;
    protected RectF subRect;
    protected RectF axisRect;

    /**
     * Builds one horizontal segment at height y that starts at the left edge of totalRect and runs
     * width to the right.
     */
    protected static PolylineShape buildLine(int color, float strokeWidth, float y,
            float width) {
        float[] points = new float[4];
        points[0] = ChartRectLayout.totalRect.left;
        points[1] = y;
        points[2] = points[0] + width;
        points[3] = y;
        return new PolylineShape(PaintFactory.createSolidLinePaint(color, strokeWidth),
                points);
    }

    public static float textBaseline(RectF area, float textHeight, Paint p) {
        // Centres text of the given height in area, then lifts it by the paint's descent divided
        // by display density. Example: top 0, height 40, text height 10 and descent/density 2 give
        // 20 + 5 - 2 = 23.
        return area.top + area.height() / 2 + textHeight / 2 - p.descent()
                / FbApplication.getDisplayMetrics().density;
    }

    public static float textBaseline(RectF area, String text, Paint p) {
        float textHeight = PaintFactory.measureText(text, p).height();
        return textBaseline(area, textHeight, p);
    }

    public static String formatValue(ChartParams config, float value) {
        // Indexes 5, 12, 13, 14 and 15 use formatPrice3; every other index is formatted by
        // exchange and index.
        if (config.getIndex() == 5 || config.getIndex() == 12
                || config.getIndex() == 13
                || config.getIndex() == 15
                || config.getIndex() == 14) {
            return LoginHelper.formatPrice3(value);
        }
        return LoginHelper.formatPriceByExchange(config.getExchange(), config.getIndex(),
                value);
    }

    protected static float unitRatio(double value) {
        // Maps -1..1 onto 1..0 and clamps the result: 1 gives 0, 0 gives 0.5, -1 gives 1, and
        // anything beyond ±1 is pinned to an edge.
        return Math.min(1, Math.max((float) (1 - (value + 1) * 1.0 / 2), 0));
    }

    protected final float maxRatio(double value) {
        double max = data.getMaxValue();
        // A zero value goes straight to 1 and a zero max gives 0. Otherwise max 100 and value 80
        // give 0.2.
        if (value == 0) {
            return 1;
        }
        return max == 0 ? 0 : Math.min(1, Math.max((float) (1 - value / max), 0));
    }

    protected float rangeRatio(float value) {
        float max = data.getMax();
        float min = data.getMin();
        // A flat float range plots at 1.
        return max == min ? 1 : Math.min(1, Math.max(1 - (value - min) * 1.0f / (max - min), 0));
    }

    protected final float minMaxRatio(double value) {
        double max = data.getMaxValue();
        double min = data.getMinValue();
        // Zero plots at 1 before the range check, and a flat range gives 0. Example: min 10, max
        // 20 and value 15 give 0.5, while 25 is clamped to 0.
        if (value == 0) {
            return 1;
        }
        return max == min ? 0 : Math.min(1, Math.max((float) (1 - (value - min) * 1.0 / (max - min)), 0));
    }
}
