/*
 * Item-click handler for the list that hides its popup. It then forwards the click, with its
 * original parent, view, position and id, to the popup's item listener when one is set.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private OrderPopup popup;

    PopupItemClickListener(OrderPopup orderPopup) {
        this.popup = orderPopup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.dismiss();
        if (this.popup.itemClickListener != null) {
            this.popup.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
