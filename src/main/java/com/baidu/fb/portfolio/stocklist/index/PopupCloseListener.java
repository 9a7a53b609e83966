/*
 * Closes the index popup when its content view is tapped; show() attaches this as that view's
 * click listener.
 */
package com.baidu.fb.portfolio.stocklist.index;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
    private StockIndexPopup popup;

    PopupCloseListener(StockIndexPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
