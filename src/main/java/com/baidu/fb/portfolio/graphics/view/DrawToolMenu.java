/*
 * Pairs the chart a drawing tool acts on with its popup.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.widget.PopupWindow;

/**
 * 画线工具菜单：所作用的图表与菜单弹窗
 */
final class DrawToolMenu {
    TrendChartView chartView;
    PopupWindow chartMenuPopup;
}
