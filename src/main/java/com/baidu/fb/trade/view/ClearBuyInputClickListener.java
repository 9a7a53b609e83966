/*
 * Clears the buy-side stock choice by setting owner.stockCode to null and emptying nameEdit.
 * priceWatcher is detached around setText so it is not notified of the change.
 */
package com.baidu.fb.trade.view;

import android.view.View;

final class ClearBuyInputClickListener implements View.OnClickListener {
    private CallPutView owner;

    ClearBuyInputClickListener(CallPutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.stockCode = null;
        owner.nameEdit.removeTextChangedListener(owner.priceWatcher);
        owner.nameEdit.setText(owner.stockCode);
        owner.nameEdit.addTextChangedListener(owner.priceWatcher);
    }
}
