/*
 * Click handler for the cancel area that hides its popup first and then passes the click on to the
 * popup's cancelClickListener, which must already be set.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.View;

final class PopupCancelClickListener implements View.OnClickListener {
    private OrderPopup popup;

    PopupCancelClickListener(OrderPopup orderPopup) {
        this.popup = orderPopup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        this.popup.cancelClickListener.onClick(v);
    }
}
