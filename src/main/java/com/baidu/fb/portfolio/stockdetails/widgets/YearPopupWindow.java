/*
 * Chart-type menu for month and year periods; its labels come from the
 * stock_detail_year_popup_items string array, and each row position maps to a chart type.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.app.Activity;
import android.content.Context;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

/**
 * 年K菜单
 *
 */
public final class YearPopupWindow extends ChartTypePopupWindow {
    /**
     * 构造函数.
     *
     * @param activity  activity
     * @param direction PopupWindow Direction
     */
    public YearPopupWindow(final Activity activity, final int direction) {
        super(activity, direction);
    }

    /**
     * Positions 0–5 map to KMONTH_1, KMONTH_3, KMONTH_6, KYEAR_1, KYEAR_3 and KYEAR_5 in that
     * order, so the string array must list its labels in the same order; any other position falls
     * back to KMONTH_1.
     */
    @Override
    protected ChartType getChartType(final int position) {
        ChartType type;
        switch (position) {
            case 0:
                type = ChartType.KMONTH_1;
                break;
            case 1:
                type = ChartType.KMONTH_3;
                break;
            case 2:
                type = ChartType.KMONTH_6;
                break;
            case 3:
                type = ChartType.KYEAR_1;
                break;
            case 4:
                type = ChartType.KYEAR_3;
                break;
            case 5:
                type = ChartType.KYEAR_5;
                break;
            default:
                type = ChartType.KMONTH_1;
        }
        return type;
    }

    @Override
    protected String[] getItemLabels(final Context context) {
        return context.getResources().getStringArray(R.array.stock_detail_year_popup_items);
    }
}
