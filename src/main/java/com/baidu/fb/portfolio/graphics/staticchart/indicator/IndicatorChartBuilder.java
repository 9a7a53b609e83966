/*
 * Builds the caption overlay for a static K-line chart. It has three parts: one text shape for the
 * indicator chosen by CommonEnv.getKIndexType, an optional row of moving-average labels, and an
 * optional event label. The MA labels are read from the data set at the position of the given
 * item. Each indicator type has its own lazily created shape, cached in a field and reused across
 * calls, and currentChart points at the one filled this time. The MA text is laid out before the
 * event step, because the event label is placed at the bottom of the MA bounds. The single
 * chartGroup is cleared and refilled on every call, and the same instance is returned each time.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

import dalberen.pb.Mash;

import java.util.List;

public final class IndicatorChartBuilder {

    /**
     * Shown in place of an MA value when the value at the item's position is exactly zero.
     */
    private String emptyValue = "--";

    private com.baidu.fb.chart.shape.RightAlignedText bollChart;

    private com.baidu.fb.chart.shape.BoldText kdjChart;

    private com.baidu.fb.chart.shape.ItalicText macdChart;

    private com.baidu.fb.chart.shape.UnderlinedText rsiChart;

    private com.baidu.fb.chart.shape.OutlinedText moodChart;

    private com.baidu.fb.chart.shape.HighlightedText turnOverChart;

    private com.baidu.fb.chart.shape.CaptionText wrChart;

    private com.baidu.fb.chart.shape.CenteredText dmiChart;

    private com.baidu.fb.chart.shape.ShadowedText obvChart;

    private com.baidu.fb.chart.shape.StrikethroughText sarChart;

    /**
     * Points at whichever cached indicator shape the last matching branch filled; it keeps that
     * target between calls and is the shape that is always added to chartGroup.
     */
    private com.baidu.fb.chart.shape.SegmentedText currentChart;

    /**
     * Replaced by a new instance on every call that has data; when data is null, the instance from
     * an earlier call is kept and can still be added to the group.
     */
    private com.baidu.fb.chart.shape.MarkedSegmentedText maChart;

    /**
     * Created on first need with the event colors of the style passed at that time; later calls
     * reuse it and only update its prefix, events, bounds, label Y and alignment.
     */
    private com.baidu.fb.chart.shape.EventLabelShape eventChart;

    /**
     * Built only on the first call, using that call's period, so period arguments on later calls
     * do not change it.
     */
    private com.baidu.fb.portfolio.graphics.chart2.ChartParams klineData;

    /**
     * Shared output container: the same instance is returned from every call and its children are
     * replaced each time, so a caller that keeps it sees the newest build.
     */
    private ShapeGroup chartGroup = new ShapeGroup((byte) 0);

    /**
     * Recomputed on every call from whether the item carries events; at the end it decides whether
     * eventChart joins the group.
     */
    private boolean hasEvent = false;

    /**
     * mash must be non-null, and when data is non-null it must be one of data.getItems(), because
     * its position selects the value from every MA list. rightAlign is pushed to each shape placed
     * in the group. showMash only decides whether the MA text is added to the group, not whether
     * it is built.
     */
    public final ShapeGroup buildChart(final com.baidu.fb.common.chart.KlineDataSet data,
                                 String market, int period,
                                 final Mash mash,
                                 final StaticChartConfig style, final boolean rightAlign,
                                 final boolean showMash) {

        if (klineData == null) {
            klineData = new com.baidu.fb.portfolio.graphics.chart2.ChartParams(null, true,
                    KLineConfig.StockExchangeType.UNDEFINE, period);
        }

        if (CommonEnv.getKIndexType().code == KIndexType.TURN_OVER.code) {
            if (null == turnOverChart) {
                turnOverChart = new com.baidu.fb.chart.shape.HighlightedText();
            }

            String volume;
            // The market code picks both the resource string and the scaling. sz and sh show raw
            // volume; hk with period 4 shows amount times 100; every other market shows volume
            // times 100. For example, a volume of 1234 becomes 123400 before formatAmountUnits.
            // The hk-and-period-4 test must stay ahead of the plain hk test, or it would never be
            // reached.
            if (TextUtils.equals(market, "sz") || TextUtils.equals(market, "sh")) {
                volume = FbApplication.getInstance().getResources()
                        .getString(R.string.stockdetails_kline_tab_deal_volume_A, com.baidu.fb.activity.login.LoginHelper.formatAmountUnits((float) mash.kline.volume.longValue()));
            } else if (TextUtils.equals(market, "hk") && period == 4) {

                volume = FbApplication.getInstance().getResources()
                        .getString(R.string.stockdetails_kline_tab_deal_volume_hk_index, com.baidu.fb.activity.login.LoginHelper.formatAmountUnits(
                                mash.kline.amount.floatValue() * 100));

            } else if (TextUtils.equals(market, "us") || TextUtils.equals(market, "hk")) {
                // This branch and the final fallback produce the same text; hk reaches here only
                // when period is not 4.
                volume = FbApplication.getInstance().getResources()
                        .getString(R.string.stockdetails_kline_tab_deal_volume_other,

                                com.baidu.fb.activity.login.LoginHelper.formatAmountUnits((float) (mash.kline.volume.longValue() * 100)));
            } else {
                volume = FbApplication.getInstance().getResources()
                        .getString(R.string.stockdetails_kline_tab_deal_volume_other,
                                com.baidu.fb.activity.login.LoginHelper.formatAmountUnits((float) (mash.kline.volume.longValue() * 100)));
            }

            // Only slot 0 is written, so the turnover shape carries a single segment tinted with
            // the grid color.
            turnOverChart.setSegment(volume,
                    style.getGridColor(), 0);
            currentChart = turnOverChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.MOOD.code) {
            if (null == moodChart) {
                moodChart = new com.baidu.fb.chart.shape.OutlinedText();
            }

            // The third setSegment argument is the slot the text occupies. Values are formatted
            // with two decimals for mood, three for MACD, KDJ and RSI, and four for BOLL.
            moodChart.setSegment("情绪值:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.moodLine.upper.floatValue(), 2), style.getFallColor(), 0);
            moodChart.setSegment("情绪基值:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.moodLine.mood.floatValue(), 2), style.getDownColor(), 1);
            currentChart = moodChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.MACD.code) {
            if (null == macdChart) {
                macdChart = new com.baidu.fb.chart.shape.ItalicText();
            }

            macdChart.setSegment("DIFF:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.macd.diff.floatValue(), 3), style.getDownColor(), 0);
            macdChart.setSegment("DEA:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.macd.dea.floatValue(), 3), style.getAverageColor(), 1);
            macdChart.setSegment("MACD:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.macd.macd.floatValue(), 3), style.getUpColor(), 2);
            currentChart = macdChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.KDJ.code) {
            if (null == kdjChart) {
                kdjChart = new com.baidu.fb.chart.shape.BoldText();
            }

            kdjChart.setSegment("K:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.kdj.k.floatValue(), 3), style.getAverageColor(), 0);
            kdjChart.setSegment("D:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.kdj.d.floatValue(), 3), style.getUpColor(), 1);
            kdjChart.setSegment("J:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.kdj.j.floatValue(), 3), style.getDownColor(), 2);
            currentChart = kdjChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.RSI.code) {
            if (null == rsiChart) {
                rsiChart = new com.baidu.fb.chart.shape.UnderlinedText();
            }

            rsiChart.setSegment("RSI6:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.rsi.rsi1.floatValue(), 3), style.getAverageColor(), 0);
            rsiChart.setSegment("RSI12:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.rsi.rsi2.floatValue(), 3), style.getUpColor(), 1);
            rsiChart.setSegment("RSI24:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.rsi.rsi3.floatValue(), 3), style.getDownColor(), 2);
            currentChart = rsiChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.BOLL.code) {
            if (null == bollChart) {
                bollChart = new com.baidu.fb.chart.shape.RightAlignedText();
            }

            // Slots are written in reverse: UPPER takes slot 0, MID slot 1 and LOWER slot 2.
            bollChart.setSegment("LOWER:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.boll.lower.floatValue(), 4), style.getBorderColor(), 2);
            bollChart.setSegment("MID:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.boll.mid.floatValue(), 4), style.getPriceColor(), 1);
            bollChart.setSegment("UPPER:"
                    + com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces(mash.boll.upper.floatValue(), 4), style.getTextColor(), 0);
            currentChart = bollChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.WR.code) {
            if (null == wrChart) {
                wrChart = new com.baidu.fb.chart.shape.CaptionText();
            }

            // WR, DMI, OBV and SAR set only their labels; no value from mash is appended to them.
            wrChart.setSegment("WR1:", style.getDownColor(), 0);
            wrChart.setSegment("WR2:", style.getAverageColor(), 1);
            currentChart = wrChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.DMI.code) {
            if (null == dmiChart) {
                dmiChart = new com.baidu.fb.chart.shape.CenteredText();
            }

            // DMI fills four slots: PDI 0, MDI 1, ADX 2 and ADXR 3.
            dmiChart.setSegment("ADX:", style.getDownColor(), 2);
            dmiChart.setSegment("ADXR:", style.getAverageColor(), 3);
            dmiChart.setSegment("MDI:", style.getUpColor(), 1);
            dmiChart.setSegment("PDI:", style.getVolumeColor(), 0);
            currentChart = dmiChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.OBV.code) {
            if (null == obvChart) {
                obvChart = new com.baidu.fb.chart.shape.ShadowedText();
            }

            obvChart.setSegment("OBV:", style.getDownColor(), 0);
            currentChart = obvChart;
        } else if (CommonEnv.getKIndexType().code == KIndexType.SAR.code) {
            if (null == sarChart) {
                sarChart = new com.baidu.fb.chart.shape.StrikethroughText();
            }

            sarChart.setSegment("SAR:", style.getDownColor(), 0);
            currentChart = sarChart;
        }
        // Requires one of the branches above to have matched on this or an earlier call, because
        // currentChart is used here without a check.
        currentChart.setRightAligned(rightAlign);

        // 移动平均线
        if (data != null) {
            // Detaches the previous MA shape before a fresh one replaces it.
            if (maChart != null) {
                chartGroup.removeChild(maChart);
            }

            maChart = new com.baidu.fb.chart.shape.MarkedSegmentedText();

            // indexOf matches by equals, and x is then used as the index into every MA list, so
            // each list must cover the item's position.
            int x = data.getItems().indexOf(mash);
            // Keys 1 to 4 hold the four MA series; a missing key gives null and that label is
            // skipped entirely.
            SparseArray<List> maValues = data.getIndicatorValues();

            List ma1 = maValues.get(1);
            final int ma1PeriodValue = CommonEnv.getKlineMaValue(1); // 周期数

            String ma1Value = emptyValue;
            if (null != ma1) {
                float value = (Float) ma1.get(x);
                // A stored 0 counts as no value. If getKlineMaValue(1) returns 5, a 0 gives "MA5
                // --", while 12.5 gives "MA5 " followed by the two-decimal text.
                ma1Value = (value != 0) ? com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces((Float) ma1.get(x), 2)
                        : emptyValue;
            }

            if (ma1 != null) {
                // Each series goes to its own dot slot, 0 to 3, colored with the down, average, up
                // and volume colors in turn.
                maChart.addDot0("MA" + ma1PeriodValue + " " +
                        ma1Value, style.getDownColor());
            }

            List ma2 = maValues.get(2);
            final int m2PeriodValue = CommonEnv.getKlineMaValue(2); // 周期数
            String ma2Value = emptyValue;
            if (null != ma2) {
                ma2Value = ((Float) ma2.get(x)).floatValue() != 0 ? com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces((Float) ma2.get(x), 2) : emptyValue;
            }

            if (ma2 != null) {
                maChart.addDot1("MA" + m2PeriodValue + " " +
                        ma2Value, style.getAverageColor());
            }

            List ma3 = maValues.get(3);
            final int m3PeriodValue = CommonEnv.getKlineMaValue(3); // 周期数
            String ma3Value = emptyValue;
            if (null != ma3) {
                ma3Value = ((Float) ma3.get(x)).floatValue() != 0 ? com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces((Float) ma3.get(x), 2) : emptyValue;
            }

            if (ma3 != null) {
                maChart.addDot2("MA" + m3PeriodValue + " " +
                        ma3Value, style.getUpColor());
            }

            List ma4 = maValues.get(4);
            final int m4PeriodValue = CommonEnv.getKlineMaValue(4); // 周期数
            String ma4Value = emptyValue;
            if (null != ma4) {
                ma4Value = ((Float) ma4.get(x)).floatValue() != 0 ? com.baidu.fb.activity.login.LoginHelper.formatDecimalPlaces((Float) ma4.get(x), 2) : emptyValue;
            }

            if (null != ma4) {
                maChart.addDot3("MA" + m4PeriodValue + " " +
                        ma4Value, style.getVolumeColor());
            }

            maChart.setTextColor(style.getGridColor());
            maChart.setBounds(ChartRectLayout.upperRect);
            maChart.setColorAndTextSize(style.getHighlightColor(), style.getMargin());
            // updateBounds runs here so that the MA bounds are settled before the event step reads
            // maChart.getBounds().bottom.
            maChart.updateBounds();
        }

        // 事件
        if (mash.event != null && !mash.event.isEmpty()) {
            if (null == eventChart) {
                eventChart = new com.baidu.fb.chart.shape.EventLabelShape(style.getEventTextColor(), style.getEventBorderColor(), style.getEventFillColor(), style.getBackgroundColor2());
            }

            // The item's date, turned into text, becomes the event label prefix.
            eventChart.setPrefix(String.valueOf(mash.date));
            eventChart.setEvents(mash.event);
            eventChart.setBounds(ChartRectLayout.upperRect);
            // Stacks the event label under the MA text; when no MA shape has ever been built, the
            // label sits at 0.
            if (maChart != null) {
                eventChart.setLabelY(maChart.getBounds().bottom);
            } else {
                eventChart.setLabelY(0);
            }
            hasEvent = true;
        } else {
            hasEvent = false;
        }

        if (currentChart != null) {
            // The indicator text always goes into lowerRect, while the MA and event text share
            // upperRect.
            currentChart.setBounds(ChartRectLayout.lowerRect);
            currentChart.setColorAndTextSize(style.getHighlightColor(),

                    style.getMargin());
            currentChart.updateBounds();
        }

        // Rebuilding the group from scratch keeps shapes from an earlier indicator type, or from
        // an item with events, from lingering into this build.
        chartGroup.clearChildren();
        chartGroup.addChild(currentChart);
        if (maChart != null && showMash) {
            // The MA text gets its alignment only on calls where it is actually added to the
            // group.
            maChart.setRightAligned(rightAlign);
            chartGroup.addChild(maChart);
        }

        if (hasEvent) {
            // eventChart is non-null here, since hasEvent is set true only after the shape exists.
            eventChart.setAlignRight(rightAlign);
            chartGroup.addChild(eventChart);
        }
        return chartGroup;
    }

}
