/*
 * Click handler for tab views that treats the view id as the tab position. It reports the position
 * to the widget's change listener, then moves the checked text and the indicator there, and does
 * nothing when no listener is set.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private BaseFaceSlideWidgets widgets;

    TabClickListener(BaseFaceSlideWidgets widgets) {
        this.widgets = widgets;
    }

    @Override
    public final void onClick(View v) {
        if (widgets.widgetChangedListener == null) {
            return;
        }
        widgets.widgetChangedListener.onWidgetChanged(v.getId());
        widgets.setTabTextColor(v.getId());
        widgets.animateIndicator(v.getId());
    }
}
