/*
 * Wraps seven-day annualized points as a chart data set. It adds date labels at the start, middle
 * and end, and computes a value range over the sevenannual values.
 */
package com.baidu.fb.common.fund;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.chart.ChartDataSet;

import java.util.List;

public final class SevenAnnualSeries extends ChartDataSet<dalberen.pb.SevenAnnualInfo> {

    private SevenAnnualSeries(List<dalberen.pb.SevenAnnualInfo> items) {
        super(items);
    }

    /**
     * Labels are added only for more than two points, at indexes 0, size/2 and size-1. Seven
     * points label 0, 3 and 6, and three points label 0, 1 and 2. A null date label is skipped.
     */
    public static SevenAnnualSeries fromList(List<dalberen.pb.SevenAnnualInfo> items) {
        SevenAnnualSeries series = new SevenAnnualSeries(items);
        List<dalberen.pb.SevenAnnualInfo> ds = series.getItems();
        if (ds != null && ds.size() > 2) {
            dalberen.pb.SevenAnnualInfo first = ds.get(0);
            dalberen.pb.SevenAnnualInfo middle = ds.get(ds.size() / 2);
            dalberen.pb.SevenAnnualInfo last = ds.get(ds.size() - 1);
            String label1 = LoginHelper.formatMonthDay(first.date.intValue());
            if (label1 != null) {
                series.getLabels().append(0, label1);
            }
            String label2 = LoginHelper.formatMonthDay(middle.date.intValue());
            if (label2 != null) {
                series.getLabels().append(ds.size() / 2, label2);
            }
            String label3 = LoginHelper.formatMonthDay(last.date.intValue());
            if (label3 != null) {
                series.getLabels().append(ds.size() - 1, label3);
            }
        }
        return series;
    }

    /**
     * Seeds min and max with the first sevenannual value, then widens them over every point. For
     * example, 2.1, 2.5 and 1.9 give min 1.9 and max 2.5. A null or empty list leaves the range
     * untouched.
     */
    @Override
    protected void computeRange() {
        // compute min/max value
        if (items == null || items.size() == 0) {
            return;
        }
        dalberen.pb.SevenAnnualInfo first = items.get(0);
        updateMax(first.sevenannual.floatValue());
        updateMin(first.sevenannual.floatValue());
        for (int i = items.size() - 1; i >= 0; --i) {
            dalberen.pb.SevenAnnualInfo item = items.get(i);
            if (item.sevenannual > getMax()) {
                updateMax(item.sevenannual.floatValue());
            }
            if (item.sevenannual < getMin()) {
                updateMin(item.sevenannual.floatValue());
            }
        }
    }
}
