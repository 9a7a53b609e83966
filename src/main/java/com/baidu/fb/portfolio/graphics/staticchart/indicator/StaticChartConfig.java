/*
 * Holds the colors and pixel sizes for static trend and K-line charts. They are read once in the
 * constructor from the StaticTrendChartView styled attributes and exposed through read-only
 * getters. Only attributes that were given a value are visited, so any field not set there keeps
 * Java's default 0, which as a color is fully transparent. The rise and fall colors end up taken
 * from UiUtil rather than from attributes. The grid color, highlight color and margin that
 * IndicatorChartBuilder reads are inherited from ChartStyle.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.baidu.fb.R;
import com.baidu.fb.util.UiUtil;

public class StaticChartConfig extends com.baidu.fb.chart.style.ChartStyle {

    private int lineColor;          // 线条颜色

    private int fillColor;          // 填充颜色

    private int axisColor;          // 坐标轴颜色

    /**
     * PriceLineChart uses this as the stroke width of its price line.
     */
    private int gridWidth;          // 网格线宽度

    private int lineWidth;          // 线条宽度

    /**
     * IndicatorChartBuilder uses this for the first MA label and for captions such as DIFF, J,
     * RSI24, WR1, ADX, OBV and SAR.
     */
    private int downColor;          // 下跌颜色（包括MA指标线和MACD指标线）

    /**
     * Colors the second MA label and captions such as DEA, K, RSI6 and WR2.
     */
    private int averageColor;       // 平均颜色（包括MA指标线和MACD指标线）

    /**
     * Colors the third MA label and captions such as MACD, D, RSI12 and MDI.
     */
    private int upColor;            // 上涨颜色（包括MA指标线和MACD指标线）

    /**
     * Colors the fourth MA label and the PDI caption.
     */
    private int volumeColor;        // 成交量线条颜色

    private int labelWidth;         // 标签宽度

    private int labelHeight;        // 标签高度

    private int paddingLeft;        // 内边距左

    private int paddingRight;       // 内边距右

    /**
     * Read with getColor from the displayWidth attribute and then replaced by
     * UiUtil.getIncreaseColor.
     */
    private int riseColor;

    /**
     * Read with getColor from the displayHeight attribute and then replaced by
     * UiUtil.getDownColor, which IndicatorChartBuilder uses for the mood caption.
     */
    private int fallColor;

    private int selectedColor;      // 选中状态颜色

    private int selectedWidth;      // 选中状态线条宽度

    /**
     * Set only from the highlightColor attribute. It is distinct from the inherited highlight
     * color, which IndicatorChartBuilder passes to setColorAndTextSize.
     */
    private int highlightColor2;     // 高亮区域颜色

    private int highlightLineColor; // 高亮区域线条颜色

    private int highlightWidth;     // 高亮区域线条宽度

    private int tipColor;           // 提示区域颜色

    private int tipWidth;           // 提示区域线条宽度

    private int tipHeight;          // 提示区域高度

    private int tipTextColor;       // 提示区域文本颜色

    private int tipBackgroundColor; // 提示区域背景颜色

    private int tipBorderColor;     // 提示区域线条颜色

    private int markerColor;        // 标记点颜色

    private int markerTextColor;    // 标记点内文本颜色

    /**
     * Filled from the markerBorderColor attribute.
     */
    private int markerLineColor;    // 标记点线条颜色

    private int textColor;          // 文本颜色

    /**
     * Colors the BOLL MID caption.
     */
    private int priceColor;         // 价格文本颜色

    /**
     * Colors the BOLL LOWER caption.
     */
    private int borderColor;       // 指标线边框颜色

    private int eventColor;      // 事件指标线颜色

    private int eventTextColor;  // 事件指标线文字颜色

    private int eventBorderColor; // 事件指标线边框颜色

    private int eventFillColor;   // 事件指标线背景颜色

    /**
     * Filled from srv_backgroundColor and handed to EventLabelShape as its last constructor
     * argument.
     */
    private int backgroundColor2; // 背景颜色

    /**
     * defStyleAttr is used only for this class's own attribute lookup; the ChartStyle constructor
     * receives just the context and attribute set.
     */
    public StaticChartConfig(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);

        final TypedArray a = context.obtainStyledAttributes(attributeSet,
                R.styleable.StaticTrendChartView, defStyleAttr, 0);
        // getIndexCount counts only attributes that carry a value, so walking them by getIndex
        // skips unset ones and leaves their fields at 0.
        if (a != null && a.getIndexCount() > 0) {
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.StaticTrendChartView_srv_backgroundColor:
                        backgroundColor2 = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_lineColor:
                        lineColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_fillColor:
                        fillColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_gridColor:
                        a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_axisColor:
                        axisColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_upColor:
                        upColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_downColor:
                        downColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_averageColor:
                        averageColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_volumeColor:
                        volumeColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_textColor:
                        textColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_priceColor:
                        priceColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_borderColor:
                        borderColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_gridWidth:
                        // getDimensionPixelSize turns the dimension into whole pixels by rounding,
                        // and a nonzero size never drops below 1.
                        gridWidth = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_lineWidth:
                        lineWidth = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_labelWidth:
                        labelWidth = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_labelHeight:
                        labelHeight = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_paddingLeft:
                        paddingLeft = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_paddingRight:
                        paddingRight = a.getDimensionPixelSize(attr, 0);
                        break;
                    // The displayHeight attribute feeds fallColor and the displayWidth attribute
                    // feeds riseColor; both are overwritten after the loop anyway.
                    case R.styleable.StaticTrendChartView_displayHeight:
                        fallColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_displayWidth:
                        riseColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_selectedColor:
                        selectedColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_selectedWidth:
                        selectedWidth = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_highlightColor:
                        highlightColor2 = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_highlightLineColor:
                        highlightLineColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_highlightWidth:
                        highlightWidth = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_tipColor:
                        tipColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_tipWidth:
                        tipWidth = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_tipHeight:
                        tipHeight = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_tipTextColor:
                        tipTextColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_tipBackgroundColor:
                        tipBackgroundColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_tipBorderColor:
                        tipBorderColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_markerColor:
                        markerColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_markerBorderColor:
                        markerLineColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_markerTextColor:
                        markerTextColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_eventColor:
                        eventColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_eventWidth:
                        a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_eventTextColor:
                        eventTextColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_eventBorderColor:
                        eventBorderColor = a.getColor(attr, 0);
                        break;
                    case R.styleable.StaticTrendChartView_srv_eventFillColor:
                        eventFillColor = a.getColor(attr, 0);
                        break;
                }
            }
        }

        // Returns the TypedArray to the framework's pool; it must not be read after recycle, so
        // every value is copied into a field before this point.
        if (null != a) {
            a.recycle();
        }

        // Must stay after the attribute loop: moved before it, the attribute values would win over
        // the UiUtil colors.
        fallColor = UiUtil.getDownColor(context);
        riseColor = UiUtil.getIncreaseColor(context);
    }

    public final int getLineColor() {
        return lineColor;
    }

    public final int getFillColor() {
        return fillColor;
    }

    public final int getAxisColor() {
        return axisColor;
    }

    /**
     * Pixel width from srv_gridWidth, or 0 when the attribute is absent.
     */
    public final int getGridWidth() {
        return gridWidth;
    }

    public final int getLineWidth() {
        return lineWidth;
    }

    public final int getDownColor() {
        return downColor;
    }

    public final int getAverageColor() {
        return averageColor;
    }

    public final int getUpColor() {
        return upColor;
    }

    public final int getVolumeColor() {
        return volumeColor;
    }

    public final int getLabelWidth() {
        return labelWidth;
    }

    public final int getLabelHeight() {
        return labelHeight;
    }

    public final int getPaddingLeft() {
        return paddingLeft;
    }

    public final int getPaddingRight() {
        return paddingRight;
    }

    /**
     * Returns the UiUtil increase color fixed at construction, whatever the attribute held.
     */
    public final int getRiseColor() {
        return riseColor;
    }

    /**
     * Returns the UiUtil down color fixed at construction.
     */
    public final int getFallColor() {
        return fallColor;
    }

    public final int getSelectedWidth() {
        return selectedWidth;
    }

    public final int getHighlightLineColor() {
        return highlightLineColor;
    }

    /**
     * Not the same value as the inherited highlight color.
     */
    public final int getHighlightColor2() {
        return highlightColor2;
    }

    public final int getHighlightWidth() {
        return highlightWidth;
    }

    public final int getSelectedColor() {
        return selectedColor;
    }

    public final int getTipColor() {
        return tipColor;
    }

    public final int getTipWidth() {
        return tipWidth;
    }

    public final int getTipHeight() {
        return tipHeight;
    }

    public final int getTipTextColor() {
        return tipTextColor;
    }

    public final int getTipBackgroundColor() {
        return tipBackgroundColor;
    }

    public final int getTipBorderColor() {
        return tipBorderColor;
    }

    public final int getMarkerColor() {
        return markerColor;
    }

    /**
     * Returns the markerBorderColor attribute value.
     */
    public final int getMarkerLineColor() {
        return markerLineColor;
    }

    public final int getMarkerTextColor() {
        return markerTextColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final int getPriceColor() {
        return priceColor;
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final int getEventColor() {
        return eventColor;
    }

    /**
     * IndicatorChartBuilder reads the event colors only when it first creates its EventLabelShape.
     */
    public final int getEventTextColor() {
        return eventTextColor;
    }

    public final int getEventBorderColor() {
        return eventBorderColor;
    }

    public final int getEventFillColor() {
        return eventFillColor;
    }

    /**
     * Returns the srv_backgroundColor attribute value, or 0 when the attribute is absent.
     */
    public final int getBackgroundColor2() {
        return backgroundColor2;
    }

}
