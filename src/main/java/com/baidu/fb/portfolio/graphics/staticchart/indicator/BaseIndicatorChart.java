/*
 * Base for the static indicator charts. The constructor stores the K-line data set, the chart
 * parameters and the style, then lays out the bar geometry and builds the shared paints once.
 * Subclasses override draw and call super.draw first, so drawContent adds any background shapes;
 * they then add their own series to the chart group and finish with drawTitle. drawTitle calls the
 * configureTitle hook, which each subclass uses to set the legend text, before the label is
 * measured. Points sit at firstBarX plus i times barStep, so subclasses that step per item line up
 * with the same candle columns.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

/**
 * 静态指标基类
 */
public abstract class BaseIndicatorChart extends ChartBase<ChartGroup, KlineDataSet> {
    private TextItem titleLabel;
    private double maxValue, minValue;
    protected StaticChartConfig style;
    protected ChartParams config;

    private float titleLeft;
    protected Paint lineOnePaint;
    protected Paint lineTwoPaint;
    protected Paint lineThreePaint;
    protected Paint lineOneThickPaint;
    protected Paint lineTwoThickPaint;
    protected Paint lineThreeThickPaint;
    protected int dataCount; // 数据量
    protected float barStep = 0;
    protected float barWidth; // 蜡烛线宽度
    protected float firstBarX; // 第一根蜡烛x坐标,后面的蜡烛x坐标依次为前一根基础上加step
    /**
     * Set from the style's selected width in the constructor; subclasses use it for candle and
     * histogram stroke paints.
     */
    protected int strokeWidth;

    /**
     * Hook that drawTitle calls before the label is measured; the default does nothing.
     */
    protected void configureTitle(TextItem label) {
    }

    public BaseIndicatorChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        this.data = data;
        this.config = config;
        this.style = style;
        strokeWidth = style.getSelectedWidth();
        // initLayout reads data, config and style, so it must run after they are assigned. It runs
        // before any subclass field initializer, so subclass fields are not yet set at that point.
        initLayout();
    }

    public void draw(ChartGroup chartGroup) {
        drawContent(chartGroup);
    }

    // 创建画笔
    protected final void initLayout() {
        mainRect = new RectF(ChartRectLayout.upperRect);
        axisRect = new RectF(ChartRectLayout.lowerRect);
        subRect = new RectF(ChartRectLayout.dividerRect);
        dataCount = data.getItems().size();// 数据量
        // Short series (under 60 items) on the unscaled view keep a 60-slot step, so bars stay
        // narrow and packed to the left. Month and year chart types are the exception and stretch
        // across the full width. Example: width 600 with 30 items on a day chart gives barStep 10,
        // and the bars fill the left half; with KMONTH_1 the step is 20.
        if (dataCount < 60 && config.getRatio() == 0) {
            ChartParams config = this.config;
            boolean isExpand = false;
            if (config != null) {
                TrendChartView.ChartType type = config.getChartType();
                isExpand = (type == TrendChartView.ChartType.KMONTH_1 || type == TrendChartView.ChartType.KMONTH_3
                        || type == TrendChartView.ChartType.KMONTH_6 || type == TrendChartView.ChartType.KYEAR_1
                        || type == TrendChartView.ChartType.KYEAR_3 || type == TrendChartView.ChartType.KYEAR_5);
            }
            if (!isExpand) {
                barStep = mainRect.width() / 60;
            } else {
                barStep = mainRect.width() / dataCount;
            }
        } else {
            barStep = mainRect.width() / dataCount;// step间隔
        }
        maxValue = data.getMaxValue();// 数据集合中的最大值
        minValue = data.getMinValue();
        // A flat series would give a zero span, so the lower bound drops to 0.
        if (maxValue == minValue) {
            minValue = 0;
        }
        // Candles take 80% of their slot, and firstBarX centres the first candle in its slot:
        // barStep 10 gives barWidth 8 and firstBarX = left + 5.
        barWidth = barStep * 0.8f;// 蜡烛线宽度
        firstBarX = mainRect.left + barStep / 2;
        /* 第一根蜡烛x坐标,后面的蜡烛x坐标依次为前一根基础上加step*/
        lineOnePaint = PaintFactory.createSolidLinePaint(style.getRiseColor(), barWidth);
        lineTwoPaint = PaintFactory.createSolidLinePaint(style.getFallColor(), barWidth);
        lineThreePaint = PaintFactory.createSolidLinePaint(style.getSelectedColor(), barWidth);
        lineOneThickPaint = PaintFactory.createSolidLinePaint(style.getRiseColor(), style.getSelectedWidth());
        lineTwoThickPaint = PaintFactory.createSolidLinePaint(style.getFallColor(), style.getSelectedWidth());
        lineThreeThickPaint = PaintFactory.createSolidLinePaint(style.getSelectedColor(), style.getSelectedWidth());
    }

    public void drawContent(ChartGroup chartGroup) {

    }

    protected final void drawTitle(ChartGroup chartGroup) {

        titleLeft = axisRect.left;
        float titleTopMargin = axisRect.top;

        titleLabel = new TextItem(PaintFactory.createTextPaint(Paint.Align.LEFT,
                style.getGridColor(), style.getMargin()));
        // The text must be set here, before getBounds2 is read below, so that the vertical offset
        // matches the real label height.
        configureTitle(titleLabel);
        titleLabel.setX(titleLeft); // 设置文字X轴的位置
        titleLabel.setY(0); // 设置文字Y轴的位置
        titleLabel.setOffset(new float[]{
                ChartRectLayout.defaultMargin,
                ChartRectLayout.defaultMargin + titleLabel.getBounds2().height()});
        titleLabel.setBackgroundColor(style.getHighlightColor());
        // The label becomes the group's legend rather than a child of a layer.
        chartGroup.setLegend(titleLabel);
    }
}
