/*
 * Holds the StockCompareItem list for the comparison chart and derives the y-axis value ranges and
 * x-axis labels from it. The computeRange override builds minuteRange from each item's minute data
 * and creates yearRange. computeYearRange then refills yearRange for one period, so it needs
 * computeRange to have run on a non-empty list first. updateMinuteLabels and updateYearLabels
 * replace the shared label set with five slots, the last left blank, taking entries at fixed
 * fractions of the chosen span. Each timestamp has "000" appended as text before parsing, so 1234
 * becomes 1234000.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.PriceVolumeRange;
import com.baidu.fb.contrast.data.CompareDataManager;

import dalberen.pb.StockCompareItem;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;

import java.util.List;

public final class StaticCompareData extends ChartDataSet<StockCompareItem> {
    /**
     * Value range of the minute series across all items. It is null until computeRange runs on a
     * non-empty list.
     */
    public PriceVolumeRange minuteRange;
    /**
     * Value range for the period series. It is created in computeRange and refilled by
     * computeYearRange.
     */
    public PriceVolumeRange yearRange;

    /**
     * Size of the minute list of the last item processed, because each item overwrites it.
     */
    private int minuteCount;
    private int yearCount;

    public StaticCompareData(List<StockCompareItem> items) {
        super(items);
    }

    /**
     * Fills label slots 0 to 3 from currIndex, middle+q3, middle and q3, and leaves slot 4 blank.
     * For example, currIndex 20 gives middle 10 and q3 5, so slots 0 to 3 come from indices 20,
     * 15, 10 and 5.
     */
    private void putYearLabels(List<StockCompareYearDataItem> years, int currIndex) {
        int middle = currIndex / 2;
        int q3 = middle / 2;
        long mTime = Long.parseLong(years.get(currIndex).dateTime + "000");
        getLabels().append(0, com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(mTime));
        getLabels().append(1, com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(Long.parseLong(years.get(middle + q3).dateTime + "000")));
        getLabels().append(2, com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(Long.parseLong(years.get(middle).dateTime + "000")));
        getLabels().append(3, com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(Long.parseLong(years.get(q3).dateTime + "000")));
        getLabels().append(4, "");
    }

    @Override
    protected final void computeRange() {
        // With no items, both ranges stay as they were, possibly null.
        if (items == null || items.size() == 0) {
            return;
        }

        minuteRange = new PriceVolumeRange();
        yearRange = new PriceVolumeRange();
        // Max starts very low and min very high, so the first computed value replaces both.
        yearRange.setMaxPrice(-2.1474836E09F);
        yearRange.setMinPrice(2.1474836E09F);

        minuteRange.setMaxPrice(-2.1474836E09F);
        minuteRange.setMinPrice(2.1474836E09F);
        // A null item, null minute data or an empty minute list stops the whole method, leaving
        // ranges built only from the earlier items.
        for (int i = 0; i < items.size(); i++) {
            StockCompareItem item = items.get(i);
            if (item == null || item.minuteData == null) {
                return;
            }
            List<StockCompareMinuteDataItem> minutes = item.minuteData;
            minuteCount = minutes.size();
            if (minuteCount == 0) {
                return;
            }
            // Each minute's close price is passed to LoginHelper.calcMinuteChange together with
            // the last minute item.
            StockCompareMinuteDataItem lastMinute = minutes.get(minutes.size() - 1);
            // The loop starts at 1, so the first minute entry never affects the range.
            for (int j = 1; j < minutes.size(); j++) {
                float value = LoginHelper.calcMinuteChange(minutes.get(j).closePrice.floatValue(), lastMinute);
                if (value > minuteRange.getMaxPrice()) {
                    minuteRange.setMaxPrice(value);
                }
                if (value < minuteRange.getMinPrice()) {
                    minuteRange.setMinPrice(value);
                }
            }
        }
    }


    public final void setValueRange(PriceVolumeRange range) {
        // Replaces the inherited range field.
        this.range = range;
    }

    /**
     * Rebuilds yearRange over all items for one period. DAILY keeps index 1, FIVEDAYS, MONTH,
     * MONTH_3 and MONTH_6 take their index from CompareDataManager, and YEAR uses the last entry.
     * Every item needs non-null yearData containing that index.
     */
    public final void computeYearRange(StaticCompareChartView.CompareChartType chartType) {
        // The range is reset with the same sentinels as in computeRange, so values from an earlier
        // period don't carry over.
        yearRange.setMaxPrice(-2.1474836E09F);
        yearRange.setMinPrice(2.1474836E09F);
        for (int i = 0; i < items.size(); i++) {
            StockCompareItem item = items.get(i);
            List<StockCompareYearDataItem> yearDataItems = item.yearData;
            yearCount = yearDataItems.size();
            int index = 1;
            if (chartType == StaticCompareChartView.CompareChartType.FIVEDAYS) {
                index = CompareDataManager.getInstance().yearSpan;
            } else if (chartType == StaticCompareChartView.CompareChartType.MONTH) {
                index = CompareDataManager.getInstance().oneMonthIndex;
            } else if (chartType == StaticCompareChartView.CompareChartType.MONTH_3) {
                index = CompareDataManager.getInstance().threeMonthIndex;
            } else if (chartType == StaticCompareChartView.CompareChartType.MONTH_6) {
                index = CompareDataManager.getInstance().sixMonthIndex;
            } else if (chartType == StaticCompareChartView.CompareChartType.YEAR) {
                index = yearCount - 1;
            }
            StockCompareYearDataItem last = item.yearData.get(index);
            // If the entry at index has a zero normalClosePrice, the one before it becomes the
            // reference, which needs index to be at least 1.
            if (last.normalClosePrice.floatValue() == 0) {
                last = item.yearData.get(index - 1);
            }
            // Walks from index down to 0 inclusive. For example, index 20 covers 21 entries.
            for (int j = index; j >= 0; j--) {
                float value = LoginHelper.calcYearChange(item.yearData.get(j).frontClosePrice.floatValue(), last);
                if (value > yearRange.getMaxPrice()) {
                    yearRange.setMaxPrice(value);
                }
                if (value < yearRange.getMinPrice()) {
                    yearRange.setMinPrice(value);
                }
            }
        }
    }

    /**
     * Clears the labels, then fills them for the type. DAILY falls through every branch and leaves
     * the labels empty.
     */
    public final void updateYearLabels(StaticCompareChartView.CompareChartType type, List<StockCompareYearDataItem> years) {
        getLabels().clear();
        if (type == StaticCompareChartView.CompareChartType.FIVEDAYS) {
            // FIVEDAYS uses entries 4, 3, 2 and 1 for slots 0 to 3 and a blank slot 4, so years
            // needs at least five entries.
            for (int i = 0; i < 5; i++) {
                if (i == 4) {
                    getLabels().append(i, "");
                } else {
                    getLabels().append(i, com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(Long.parseLong(years.get(4 - i).dateTime + "000")));
                }
            }
        } else if (type == StaticCompareChartView.CompareChartType.MONTH) {
            putYearLabels(years, CompareDataManager.getInstance().oneMonthIndex);
        } else if (type == StaticCompareChartView.CompareChartType.MONTH_3) {
            putYearLabels(years, CompareDataManager.getInstance().threeMonthIndex);
        } else if (type == StaticCompareChartView.CompareChartType.MONTH_6) {
            putYearLabels(years, CompareDataManager.getInstance().sixMonthIndex);
        } else if (type == StaticCompareChartView.CompareChartType.YEAR) {
            // YEAR spans the full list, with the last entry as the reference.
            putYearLabels(years, years.size() - 1);
        }
    }

    public final void updateMinuteLabels(List<StockCompareMinuteDataItem> minutes) {
        // An empty or null list keeps the existing labels, because the method returns before
        // clear.
        if (minutes == null || minutes.size() == 0) {
            return;
        }
        int size = minutes.size();
        // For 241 entries, middle is 120 and q3 is 60, so slots 0 to 3 come from indices 240, 180,
        // 120 and 60.
        int middle = size / 2;
        int q3 = middle / 2;
        getLabels().clear();
        getLabels().append(0, LoginHelper.formatHourMinute(Long.parseLong(minutes.get(size - 1).dateTime + "000")));
        getLabels().append(1, LoginHelper.formatHourMinute(Long.parseLong(minutes.get(middle + q3).dateTime + "000")));
        getLabels().append(2, LoginHelper.formatHourMinute(Long.parseLong(minutes.get(middle).dateTime + "000")));
        getLabels().append(3, LoginHelper.formatHourMinute(Long.parseLong(minutes.get(q3).dateTime + "000")));
        getLabels().append(4, "");
    }
}
