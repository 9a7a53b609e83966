/*
 * Passes each click to the owning tab's onMoreClicked, so each IncOrDecTab subclass, such as
 * RiseTab, chooses which screen to open.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

/**
 * Tab点击事件的处理
 *
 */
final class IncOrDecClickListener implements View.OnClickListener {
    private IncOrDecTab tab;

    IncOrDecClickListener(final IncOrDecTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(final View view) {
        tab.onMoreClicked(view);
    }
}
