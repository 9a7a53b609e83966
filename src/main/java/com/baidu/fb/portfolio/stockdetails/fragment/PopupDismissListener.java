/*
 * Callback for the share popup: when the popup closes, the fragment's refresh icon is turned off
 * first and the tab is then reloaded with loadTab(1).
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import com.baidu.fb.portfolio.stockdetails.widgets.SharePopup;

final class PopupDismissListener implements SharePopup.PopupDismissCallback {
    private StockDetailsfragmentBase fragment;

    PopupDismissListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void prepare() {
        // Nothing fragment-specific happens when the popup is created.
        StockDetailsfragmentBase.reserved();
    }

    @Override
    public final void onDismiss() {
        fragment.setRefreshIcon(false);
        fragment.loadTab(1);
    }
}
