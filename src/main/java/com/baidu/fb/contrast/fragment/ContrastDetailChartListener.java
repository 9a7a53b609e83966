/*
 * Passes tab selections from the detail page's tab panel to the owning ContrastDetailFragment,
 * pointing its chart, the shared CompareDataManager state and the scale panel at the chosen chart
 * type. It writes straight into package-private fields of the fragment, so it only works after
 * createView has built them.
 */
package com.baidu.fb.contrast.fragment;

import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.view.ContrastTabPanel;

/**
 * "对比详情"页面的Tab变换监听器.
 *
 */
final class ContrastDetailChartListener implements ContrastTabPanel.TabSelectListener {
    private ContrastDetailFragment fragment;

    ContrastDetailChartListener(ContrastDetailFragment fr) {
        fragment = fr;
    }

    @Override
    public final void onTabSelected(StaticCompareChartView.CompareChartType type, int position) {
        fragment.chartPosition = position;
        // The type is stored in the CompareDataManager singleton so that handleResult reads it
        // back through getChartType when data arrives again.
        CompareDataManager.getInstance().setChartType(type);
        fragment.compareChart.bindAdapter(type, fragment.chartData);
        fragment.compareChart.resetLoader();
        fragment.compareChart.switchChartType(type);
        fragment.compareChart.refreshChart();
        fragment.scaleHelper.selectChartType(type);
    }
}
