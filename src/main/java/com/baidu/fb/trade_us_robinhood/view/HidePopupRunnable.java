/*
 * Posted by PriceTextWatcher 200 ms after an edit. If the header name field is still empty when it
 * runs, it asks the suggestion popup to repopulate its list.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.text.TextUtils;

final class HidePopupRunnable implements Runnable {

    private CallPage page;

    HidePopupRunnable(CallPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(this.page.headerNameEdit.getText().toString())) {
            this.page.suggestionPopup.populateList();
        }
    }
}
