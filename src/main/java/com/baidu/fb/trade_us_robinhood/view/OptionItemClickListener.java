/*
 * Maps a tapped order type item to an index by subtracting "option".hashCode() from its view id.
 * For example, an id equal to that hash plus 2 picks orderTypes[2]. Out-of-range ids leave the
 * label unchanged. The popup is dismissed in every case.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.View;

final class OptionItemClickListener implements View.OnClickListener {

    private CallPage page;

    OptionItemClickListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        int index = v.getId() - "option".hashCode();
        if (index >= 0 && index < this.page.orderTypes.length) {
            this.page.orderOptionText.setText(this.page.orderTypes[index]);
        }
        this.page.orderTypePopup.dismiss();
    }

}
