/*
 * Carries settings for a chart. Every constructor takes a TrendChartView.ChartType, a
 * KLineConfig.StockExchangeType and an int index, and the remaining fields depend on which of the
 * three constructors is used. The first sets ratio and label and sets reversed to false. The
 * second sets text and sets reversed to true. The third takes reversed directly.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

public final class ChartParams {

    private final TrendChartView.ChartType chartType;
    private final boolean reversed;
    private final KLineConfig.StockExchangeType exchange;
    /**
     * Set only by the first constructor; objects built by the other two read 0.0f here and null
     * from getLabel.
     */
    private float ratio;
    private String label;
    /**
     * The first and third constructors store an empty string here; only the second stores a value
     * supplied by the caller.
     */
    private final String text;

    private final int index;

    public ChartParams(final TrendChartView.ChartType chartType, final KLineConfig.StockExchangeType exchange,
                       final float ratio, final String label, final int index) {
        this.chartType = chartType;
        this.reversed = false;
        this.exchange = exchange;
        this.ratio = ratio;
        this.label = label;
        this.index = index;
        this.text = "";
    }

    public ChartParams(final TrendChartView.ChartType chartType, final KLineConfig.StockExchangeType exchange,
                       final String text, final int index) {
        this.chartType = chartType;
        this.reversed = true;
        this.exchange = exchange;
        this.index = index;
        this.text = text;
    }

    public ChartParams(final TrendChartView.ChartType chartType, final boolean reversed,
                       final KLineConfig.StockExchangeType exchange, final int index) {
        this.chartType = chartType;
        this.reversed = reversed;
        this.exchange = exchange;
        this.index = index;
        this.text = "";
    }

    public final String getText() {
        return text;
    }

    public final float getRatio() {
        return ratio;
    }

    public final String getLabel() {
        return label;
    }

    public final TrendChartView.ChartType getChartType() {
        return chartType;
    }

    public final boolean isReversed() {
        return reversed;
    }

    public final KLineConfig.StockExchangeType getExchange() {
        return exchange;
    }

    public final int getIndex() {
        return index;
    }
}
