/*
 * Turns a tab click into a selection, using the clicked view's id as the tab key for the listener,
 * the text colors and the indicator.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {

    private StockDetailsSlideWidgets widgets;

    TabClickListener2(StockDetailsSlideWidgets widgets) {
        this.widgets = widgets;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click changes nothing, not even colors or the indicator.
        if (widgets.widgetChangedListener != null) {
            widgets.widgetChangedListener.selectWidget(v.getId());
            widgets.setTabTextColor(v.getId());
            widgets.animateIndicator(v.getId());
        }
    }
}
