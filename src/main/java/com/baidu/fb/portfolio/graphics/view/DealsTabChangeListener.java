/*
 * Switches the side panel of the minutes chart between the buy/sell levels view and the detail
 * list when a tab in the deals RadioGroup is checked. Each view is inflated on first use and
 * afterwards only hidden or shown; the views are stored back in the panel's package-visible fields
 * so later switches reuse them. Each switch also writes KlineLayer's hollow mode, which
 * TrendChartPanel.setupDealsPanel reads to choose the starting tab.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;
import com.baidu.fb.portfolio.graphics.widgets.ClickOnlyLinearLayout;
import com.baidu.fb.portfolio.graphics.widgets.ClickScrollListView;

final class DealsTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Panel whose views and fields this listener reads and fills; SpecBlankClickListener also
     * reaches the panel through this field.
     */
    final TrendChartPanel panel;

    DealsTabChangeListener(TrendChartPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.TabBuySell:
                if (panel.specDealsView != null) {
                    panel.specDealsView.setVisibility(View.GONE);
                }

                // Inflated here only if setupDealsPanel has not already created it; clicking it
                // switches to the detail tab.
                if (panel.buySellView == null) {
                    panel.buySellView = (ClickOnlyLinearLayout) panel.inflater.inflate(
                            R.layout.layout_trendchart_minutes_buysell_deals, null);
                    panel.buySellView.setOnClickListener(panel.new SpecTabClickListener());
                    panel.minutesDealsView.addView(panel.buySellView);
                }

                panel.buySellView.setVisibility(View.VISIBLE);
                // True records buy/sell as the last tab shown, false below records the detail tab.
                KlineLayer.setHollowMode(true);
                break;

            case R.id.TabSpeci:
                if (panel.buySellView != null) {
                    panel.buySellView.setVisibility(View.GONE);
                }

                // The first visit builds the detail list: no dividers, the panel's shared tick
                // adapter, and both a tap on the list and a click on the blank area returning to
                // the buy/sell tab.
                if (panel.specDealsView == null) {
                    panel.specDealsView = (LinearLayout) panel.inflater.inflate(
                            R.layout.layout_trendchart_minutes_speci_deals, null);
                    panel.minutesDealsView.addView(panel.specDealsView,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                    panel.specListView = (ClickScrollListView) panel.specDealsView.findViewById(R.id.ListSpeci);
                    panel.specListView.setDivider(null);
                    panel.specListView.setAdapter(panel.dealsAdapter);
                    panel.specListView.setOnClickListener(panel.scrollListener);
                    panel.specDealsView.findViewById(R.id.SpecBlank).setOnClickListener(new SpecBlankClickListener(this));
                }

                panel.specDealsView.setVisibility(View.VISIBLE);

                KlineLayer.setHollowMode(false);
                LogUtil.recordUserTapEvent(panel.context, "A_Stk_D_K_Hrz_rt_dtl",
                        "A_Stk_D_K_Hrz_rt_dtl");
                break;

            default:
                break;
        }
    }
}
