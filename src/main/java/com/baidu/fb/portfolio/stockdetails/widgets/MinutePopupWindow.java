/*
 * Chart-type menu for minute periods; its labels come from the stock_detail_minute_popup_items
 * string array, and each row position maps to a chart type.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.app.Activity;
import android.content.Context;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

/**
 * 分钟菜单
 *
 */
public final class MinutePopupWindow extends ChartTypePopupWindow {
    /**
     * 构造函数.
     *
     * @param activity  activity
     * @param direction direction
     */
    public MinutePopupWindow(final Activity activity, final int direction) {
        super(activity, direction);
    }

    @Override
    protected String[] getItemLabels(final Context context) {
        return context.getResources().getStringArray(R.array.stock_detail_minute_popup_items);
    }

    /**
     * Positions 0–5 map to KMINUTES_1, KMINUTES_5, KMINUTES_15, KMINUTES_30, KMINUTES_60 and
     * KMINUTES_120 in that order, so the string array must list its labels in the same order; any
     * other position falls back to KMINUTES_1.
     */
    @Override
    protected ChartType getChartType(final int position) {
        ChartType type;
        switch (position) {
            case 0:
                type = ChartType.KMINUTES_1;
                break;
            case 1:
                type = ChartType.KMINUTES_5;
                break;
            case 2:
                type = ChartType.KMINUTES_15;
                break;
            case 3:
                type = ChartType.KMINUTES_30;
                break;
            case 4:
                type = ChartType.KMINUTES_60;
                break;
            case 5:
                type = ChartType.KMINUTES_120;
                break;
            default:
                type = ChartType.KMINUTES_1;
        }
        return type;
    }

}
