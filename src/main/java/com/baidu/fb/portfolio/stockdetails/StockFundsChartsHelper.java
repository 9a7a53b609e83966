/*
 * Fills a stock's main-fund views from a StockFunds message. updateFundsView reads four theme
 * colors and builds pie slices for the non-zero inflow and outflow totals. It then calls
 * populateMinusStickChart, which labels up to five dates and feeds signed bars to the bar chart.
 * Both charts are found in the view passed in and stored in fields, which the two getters return.
 * Amounts are divided by 10000 before charting, and bar values are further scaled to one of three
 * display units chosen from the largest absolute value.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.model.IndexedLabeledValue;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.model.MinusStickEntry;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.view.MinusStickChart;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.view.PieChart;

import dalberen.pb.MainInOut;
import dalberen.pb.StockFunds;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主力资金外加饼图
 * 
 */
public final class StockFundsChartsHelper {
    // 折柱
    private MinusStickChart minusStickChart = null;
    // 饼图
    private PieChart pieChart = null;

    public StockFundsChartsHelper() {
    }

    /**
     * Relies on updateFundsView, its only caller, having already checked that stockFundsInfo and
     * its data are non-null.
     */
    private void populateMinusStickChart(Context context, View view, StockFunds stockFundsInfo) {

        // 引用
        this.minusStickChart = (MinusStickChart) view.findViewById(R.id.minusstickchart);
        TextView bottomTitleTv = (TextView) view.findViewById(R.id.stockDetailFiveTV);
        TextView minusStickTv1 = (TextView) view.findViewById(R.id.minusStickTv1);
        TextView minusStickTv2 = (TextView) view.findViewById(R.id.minusStickTv2);
        TextView minusStickTv3 = (TextView) view.findViewById(R.id.minusStickTv3);
        TextView minusStickTv4 = (TextView) view.findViewById(R.id.minusStickTv4);
        TextView minusStickTv5 = (TextView) view.findViewById(R.id.minusStickTv5);

        // 留意下列表
        List<MainInOut> stockFundsItemList = stockFundsInfo.data.mainInfo;
        // i starts at the newest (last) entry, and each filled label steps it back one, so Tv1 to
        // Tv5 read oldest to newest. For example, with 3 entries Tv5, Tv4 and Tv3 get entries 2, 1
        // and 0, while Tv2 and Tv1 keep their previous text; an empty list sets no label.
        int i = stockFundsItemList.size() - 1;

        // 日期，从最后一条往前填
        if (i < stockFundsItemList.size() && i >= 0) {
            minusStickTv5.setText(StockFormatter.formatDateMd(stockFundsItemList.get(i).date));
            i--;
        }

        if (i < stockFundsItemList.size() && i >= 0) {
            minusStickTv4.setText(StockFormatter.formatDateMd(stockFundsItemList.get(i).date));
            i--;
        }

        if (i < stockFundsItemList.size() && i >= 0) {
            minusStickTv3.setText(StockFormatter.formatDateMd(stockFundsItemList.get(i).date));
            i--;
        }

        if (i < stockFundsItemList.size() && i >= 0) {
            minusStickTv2.setText(StockFormatter.formatDateMd(stockFundsItemList.get(i).date));
            i--;
        }

        // Tv1 is reached only when there are five or more entries; with more than five, the
        // entries before the last five get no date label.
        if (i < stockFundsItemList.size() && i >= 0) {
            minusStickTv1.setText(StockFormatter.formatDateMd(stockFundsItemList.get(i).date));
        }

        // 准备数据
        List<MinusStickEntry> entries = new ArrayList<MinusStickEntry>();
        // 最大值
        double maxValue = 0;
        // Zero entries are padded in front of the real ones, so with fewer than five days the real
        // bars sit at the right, under the dated labels; lists longer than five are not trimmed.
        double actualValue;

        // 不足5天时拿0补齐
        if (stockFundsItemList.size() < 5)
            for (int k = 0; k < 5 - stockFundsItemList.size(); k++)
                entries.add(new MinusStickEntry(0, 0));

        // 求出本次绝对值实际最大值
        for (MainInOut itemData : stockFundsItemList) {
            // maxValue ends as the largest absolute amount after the division by 10000; it stays 0
            // when the list is empty or every amount is 0.
            actualValue = (double) itemData.amount / 10000.0D;
            if (Math.abs(actualValue) > maxValue)
                maxValue = Math.abs(actualValue);

        }

        // 单位换算
        float tmpK = (float) maxValue; // 最大绝对值，单位万元
        // k divides every bar value and also the chart's max and min. After this choice, each
        // amount yields one entry, with zero or positive amounts in the first slot and negative
        // amounts in the second. The range is set symmetrically to plus and minus maxValue / k.
        int k = 1;
        // Below 1e4 keeps k = 1, from 1e4 up to 1e8 uses 1e4, and 1e8 or more uses 1e8, each with
        // its own unit label. For example, an amount of 250000000 becomes 25000 after the division
        // by 10000, so k = 10000 and its bar is 2.5.
        if (Math.abs(tmpK) / (float) 100000000 < 1) {
            // 1E8 以下
            if (Math.abs(tmpK) / (float) 10000 < 1) {
                k = 1;
                bottomTitleTv.setText(context.getString(R.string.capital_unit));
            } else {
                k = 10000;
                bottomTitleTv.setText(context.getString(R.string.capital_unit_billion));
            }
        }
        else {
            k = 100000000;
            bottomTitleTv.setText(context.getString(R.string.capital_unit_billion_million));
        }

        // 数据转换，按单位换算
        for (MainInOut fundsInfo : stockFundsItemList) {

            // 实际值，单位万元
            double value = (double) fundsInfo.amount / 10000.0D;

            // 计算得新的数据
            if (fundsInfo.amount >= 0)
                entries.add(new MinusStickEntry(value / k, 0));
            else if (fundsInfo.amount < 0)
                entries.add(new MinusStickEntry(0, value / k));
        }

        // 开启动画模式
        this.minusStickChart.setAnimatorBegin(true);
        // 更新数据
        this.minusStickChart.setStickData(entries);
        // 最大值
        this.minusStickChart.setMaxValue(maxValue / (double) k);
        // 最小值
        this.minusStickChart.setMinValue(-maxValue / (double) k);
        // 顶部距离
        this.minusStickChart.setAxisMarginTop(LoginHelper.dpToPx(context, (float) -12.0));
    }

    // 图1
    public final MinusStickChart getMinusStickChart() {
        // Null until updateFundsView has run with non-null data; after that it returns the chart
        // found in the most recent view passed in.
        return this.minusStickChart == null ? null : this.minusStickChart;
    }

    // 更新资金界面
    public final void updateFundsView(Context context, View view, StockFunds stockFundsInfo) {
        // 为数验真
        if (stockFundsInfo == null || stockFundsInfo.data == null)
            return;

        // 动态颜色读取
        TypedArray colors = context.getTheme().obtainStyledAttributes(
                new int[] {
                    R.attr.brunt_inflow_color,
                    R.attr.brunt_outflow_color,
                    R.attr.retail_inflow_color,
                    R.attr.retail_outflow_color
                });

        // Indexes follow the order of the attribute array above, and a missing attribute yields
        // color 0.
        int mainInflowsColor = colors.getColor(0, 0);
        int mainOutFlowsColor = colors.getColor(1, 0);
        int retailInflowsColor = colors.getColor(2, 0);
        int retailOutFlowsColor = colors.getColor(3, 0);

        // Recycled as soon as the four colors are copied out. The slices built next skip zero
        // totals, so a zero flow gets no slice at all, and the remaining slices are added in the
        // order main inflow, retail inflow, retail outflow, main outflow.
        colors.recycle();
        // 引用
        this.pieChart = (PieChart) view.findViewById(R.id.piechart);
        // 容器
        List<IndexedLabeledValue> pieEntries = new ArrayList<IndexedLabeledValue>();

        // 主力流入
        if (stockFundsInfo.data.mainInflow.doubleValue() != 0)
            pieEntries.add(new IndexedLabeledValue(context.getString(R.string.main_inflow),
                    stockFundsInfo.data.mainInflow.doubleValue() / 10000.0D, mainInflowsColor));

        // 散户流入
        if (stockFundsInfo.data.retailInflow.doubleValue() != 0)
            pieEntries.add(new IndexedLabeledValue(context.getString(R.string.retail_inflows),
                    stockFundsInfo.data.retailInflow.doubleValue() / 10000.0D, retailInflowsColor));

        // 散户流出
        if (stockFundsInfo.data.retailOutflow.doubleValue() != 0)
            pieEntries.add(new IndexedLabeledValue(context.getString(R.string.retail_outflows),
                    stockFundsInfo.data.retailOutflow.doubleValue() / 10000.0D, retailOutFlowsColor));

        // 主力流出
        if (stockFundsInfo.data.mainOutflow.doubleValue() != 0)
            pieEntries.add(new IndexedLabeledValue(context.getString(R.string.main_outflow),
                    stockFundsInfo.data.mainOutflow.doubleValue() / 10000.0D, mainOutFlowsColor));

        // 赋值
        this.pieChart.setData(pieEntries);
        // 开启动画模式
        this.pieChart.setAnimatorBegin(true);
        // 画折柱图
        populateMinusStickChart(context, view, stockFundsInfo);
    }

    // 图2
    public final PieChart getPieChart() {
        // Follows the same lifecycle as getMinusStickChart: null before the first updateFundsView
        // call with non-null data.
        return this.pieChart == null ? null : this.pieChart;
    }

}
