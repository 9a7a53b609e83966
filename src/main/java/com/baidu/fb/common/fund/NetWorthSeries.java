/*
 * Wraps net-worth points as a chart data set. It adds date labels at both ends and computes a
 * value range wide enough for both the fund ratio and the shsznetworthratio values.
 */
package com.baidu.fb.common.fund;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.chart.ChartDataSet;

import java.util.List;

public final class NetWorthSeries extends ChartDataSet<dalberen.pb.NetWorthSpot> {

    private NetWorthSeries(List<dalberen.pb.NetWorthSpot> items) {
        super(items);
    }

    /**
     * Labels are added only when there are at least two points: the first date at index 0 and the
     * last at size-1. A date that formatMonthDay turns into null is left unlabeled.
     */
    public static NetWorthSeries fromList(List<dalberen.pb.NetWorthSpot> items) {
        NetWorthSeries series = new NetWorthSeries(items);
        List<dalberen.pb.NetWorthSpot> ds = series.getItems();
        if (ds != null && ds.size() > 1) {
            dalberen.pb.NetWorthSpot first = ds.get(0);
            dalberen.pb.NetWorthSpot last = ds.get(ds.size() - 1);
            String label1 = LoginHelper.formatMonthDay(first.date.intValue());
            if (label1 != null) {
                series.getLabels().append(0, label1);
            }
            String label2 = LoginHelper.formatMonthDay(last.date.intValue());
            if (label2 != null) {
                series.getLabels().append(ds.size() - 1, label2);
            }
        }
        return series;
    }

    /**
     * Seeds min and max with the first fund ratio, then scans every point for both ratios. For
     * example, fund ratios 1.0 and 1.2 with shsz ratios 0.9 and 1.1 give min 0.9 and max 1.2. A
     * null or empty list leaves the range untouched.
     */
    @Override
    protected void computeRange() {
        // compute min/max value
        if (items == null || items.size() == 0) {
            return;
        }
        dalberen.pb.NetWorthSpot first = items.get(0);
        updateMax(first.fundnetworthratio.floatValue());
        updateMin(first.fundnetworthratio.floatValue());
        for (int i = items.size() - 1; i >= 0; --i) {
            dalberen.pb.NetWorthSpot item = items.get(i);
            if (item.fundnetworthratio > getMax()) {
                updateMax(item.fundnetworthratio.floatValue());
            }
            if (item.fundnetworthratio < getMin()) {
                updateMin(item.fundnetworthratio.floatValue());
            }
            if (item.shsznetworthratio > getMax()) {
                updateMax(item.shsznetworthratio.floatValue());
            }
            if (item.shsznetworthratio < getMin()) {
                updateMin(item.shsznetworthratio.floatValue());
            }
        }
    }
}
