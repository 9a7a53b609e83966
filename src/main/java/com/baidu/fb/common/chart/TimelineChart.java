/*
 * Builds the price and volume range of an intraday timeline chart from its TimeLine points and the
 * previous close, and formats the percent change at the range edges. createTimeline is the entry
 * point. It may drop leading points, then builds the chart and widens the range with average
 * prices and amounts. It then adjusts max or min around preClose: symmetrically for market code 0,
 * and only to include it for other markets. Finally it pads a range whose max equals its min. The
 * getters then read the stored range and data.
 */
package com.baidu.fb.common.chart;

import com.baidu.fb.activity.login.LoginHelper;

import dalberen.pb.TimeLine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class TimelineChart extends ChartDataSet<TimeLine> {
    private TimelineData data;
    private int mode;

    public TimelineChart(List<TimeLine> list) {
        super(list);
        this.data = null;
    }

    /**
     * Formats the percentage of price against the previous close, sign first then magnitude. Example:
     * preClose 10, price 10.5 gives "5.00%", or "5.000%" when precise.
     */
    private String formatChangePercent(float price, boolean precise) {
        // Without timeline data there is no previous close to compare against, so a fixed "0.0%"
        // is returned.
        if (this.data != null) {
            DecimalFormat decimalFormat = new DecimalFormat(precise ? "##0.000" : "##0.00");
            StringBuilder sb = new StringBuilder();
            float change = price - this.data.preClose.floatValue();
            if (change < 0.0f) {
                sb.append("-");
                change = -change;
            }
            sb.append(decimalFormat.format((change / this.data.preClose.floatValue()) * 100.0f));
            sb.append("%");
            return sb.toString();
        }
        return "0.0%";
    }

    public static TimelineChart createTimeline(List<TimeLine> list, TimelineData timelineData, int chartType, boolean z, boolean realTime, String exchange, int stockType, int exchangeStatus, int displayMode) {
        ArrayList arrayList;
        int marketCode = LoginHelper.getMarketCode(exchange);
        // Points are dropped for market 0, not realTime and chart type 0 when either z is false or
        // stockType is 4.
        boolean z3 = marketCode == 0 && !realTime && chartType == 0 && !z && stockType != 4;
        // Drop up to the first 15 entries in these cases.
        if (z3 || (marketCode == 0 && !realTime && chartType == 0 && stockType == 4)) {
            ArrayList arrayList2 = new ArrayList();
            // Collects the first 15 entries, or all of them when there are 15 or fewer. removeAll
            // uses equals, so any later entry equal to a collected one is removed as well.
            if (list.size() > 15) {
                int index = 0;
                while (true) {
                    arrayList = arrayList2;
                    if (index >= 15) {
                        break;
                    }
                    arrayList2 = arrayList;
                    arrayList2.add(list.get(index));
                    index++;
                }
            } else {
                arrayList = new ArrayList();
                for (int index = 0; index < list.size(); index++) {
                    arrayList.add(list.get(index));
                }
            }
            list.removeAll(arrayList);
        }
        TimelineChart timelineChart = new TimelineChart(list);
        // With displayMode 2 the exchange status is the mode. Every other display mode uses 3.
        if (displayMode == 2) {
            timelineChart.mode = exchangeStatus;
        } else {
            timelineChart.mode = 3;
        }
        // Amounts widen the volume range only for market code 1 and a stock type other than 0.
        if (1 == marketCode && stockType != 0) {
            timelineChart.updateVolumeRange();
        }
        // Average prices are folded into the price range for every stock type except 15.
        if (stockType != 15) {
            timelineChart.updatePriceRange();
        }
        // An empty series gets a range of preClose plus or minus 0.01. For example, a preClose of
        // 10 gives 10.01 and 9.99.
        if (list.size() == 0 && timelineData != null && timelineData.preClose.floatValue() > 0.0f) {
            timelineChart.updateMax(timelineData.preClose.floatValue() + 0.01f);
            timelineChart.updateMin(timelineData.preClose.floatValue() - 0.01f);
        }
        if (timelineData != null) {
            timelineChart.data = timelineData;
            // Outside market 0 the range is only stretched far enough to include preClose.
            if (marketCode != 0) {
                if (timelineData.preClose.floatValue() > timelineChart.getMax()) {
                    timelineChart.updateMax(timelineData.preClose.floatValue());
                } else if (timelineData.preClose.floatValue() < timelineChart.getMin()) {
                    timelineChart.updateMin(timelineData.preClose.floatValue());
                }
            } else if (timelineData.preClose.floatValue() >= timelineChart.getMax()) {
                timelineChart.updateMax((timelineData.preClose.floatValue() - timelineChart.getMin()) + timelineData.preClose.floatValue());
            } else if (timelineData.preClose.floatValue() <= timelineChart.getMin()) {
                timelineChart.updateMin(timelineData.preClose.floatValue() - (timelineChart.getMax() - timelineData.preClose.floatValue()));
            } else {
                float max = timelineChart.getMax() - timelineData.preClose.floatValue();
                float floatValue = timelineData.preClose.floatValue() - timelineChart.getMin();
                if (max >= floatValue) {
                    timelineChart.updateMin(timelineData.preClose.floatValue() - max);
                } else {
                    timelineChart.updateMax(timelineData.preClose.floatValue() + floatValue);
                }
            }
        }
        // A flat range is padded by 0.01 each way when min is at least 0.5, and by 0.001
        // otherwise, so a low price keeps a visible span.
        if (timelineChart.getMax() == timelineChart.getMin()) {
            if (timelineChart.getMin() >= 0.5d) {
                timelineChart.updateMax(timelineChart.getMax() + 0.01f);
                timelineChart.updateMin(timelineChart.getMin() - 0.01f);
            } else {
                timelineChart.updateMax(timelineChart.getMax() + 0.001f);
                timelineChart.updateMin(timelineChart.getMin() - 0.001f);
            }
        }
        return timelineChart;
    }

    private void updatePriceRange() {
        // Raises the max with any higher average price, and lowers the min only with positive
        // averages. The else-if means a value that raised the max is not also checked against the
        // min.
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        for (TimeLine timeLine : this.items) {
            if (timeLine != null) {
                if (timeLine.avgPrice.floatValue() > this.range.getMaxPrice()) {
                    this.range.setMaxPrice(timeLine.avgPrice.floatValue());
                } else if (timeLine.avgPrice.floatValue() > 0.0f && timeLine.avgPrice.floatValue() < this.range.getMinPrice()) {
                    this.range.setMinPrice(timeLine.avgPrice.floatValue());
                }
            }
        }
    }

    private void updateVolumeRange() {
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        for (TimeLine timeLine : this.items) {
            if (timeLine != null) {
                // Widens the volume range with amount, not volume. A lower amount reaches the min
                // only when it is positive, through setMinVolumeIfPositive.
                if (timeLine.amount.doubleValue() > this.range.getMaxVolume()) {
                    this.range.setMaxVolume(timeLine.amount.doubleValue());
                } else if (timeLine.amount.doubleValue() < this.range.getMinVolume()) {
                    this.range.setMinVolumeIfPositive(timeLine.amount.doubleValue());
                }
            }
        }
    }

    @Override // com.baidu.fb.common.chart.ChartDataSet
    protected final void computeRange() {
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        TimeLine timeLine = this.items.get(0);
        this.range.setMaxPrice(timeLine.price.floatValue());
        this.range.setMinPrice(timeLine.price.floatValue());
        this.range.setMaxVolume(timeLine.volume.intValue());
        this.range.setMinVolumeIfPositive(timeLine.volume.intValue());
        for (TimeLine timeLine2 : this.items) {
            if (timeLine2 != null) {
                if (timeLine2.price.floatValue() > this.range.getMaxPrice()) {
                    this.range.setMaxPrice(timeLine2.price.floatValue());
                } else if (timeLine2.price.floatValue() < this.range.getMinPrice()) {
                    this.range.setMinPrice(timeLine2.price.floatValue());
                }
                if (timeLine2.volume.intValue() > this.range.getMaxVolume()) {
                    this.range.setMaxVolume(timeLine2.volume.intValue());
                } else if (timeLine2.volume.intValue() < this.range.getMinVolume()) {
                    this.range.setMinVolumeIfPositive(timeLine2.volume.intValue());
                }
            }
        }
    }

    public final int getMode() {
        return this.mode;
    }

    public final TimelineData getData() {
        return this.data;
    }

    public final float getPreClose() {
        // Returns 0 when no timeline data was attached by createTimeline.
        return this.data != null ? this.data.preClose.floatValue() : 0.0f;
    }

    public final String getUpperChangeText() {
        // The upper text uses the range max and the lower text uses the range min, each measured
        // against preClose.
        return formatChangePercent(getMax(), false);
    }

    public final String getUpperChangeTextPrecise() {
        return formatChangePercent(getMax(), true);
    }

    public final String getLowerChangeText() {
        return formatChangePercent(getMin(), false);
    }

    public final String getLowerChangeTextPrecise() {
        return formatChangePercent(getMin(), true);
    }
}
