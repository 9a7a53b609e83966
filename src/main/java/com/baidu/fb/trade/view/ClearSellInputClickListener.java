/*
 * Clears the sell-side stock choice by setting owner.stockCode to null and emptying nameEdit.
 * nameTextWatcher is detached around setText so it is not notified of the change.
 */
package com.baidu.fb.trade.view;

import android.view.View;

final class ClearSellInputClickListener implements View.OnClickListener {
    private CallPutOrderView owner;

    ClearSellInputClickListener(CallPutOrderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.stockCode = null;
        owner.nameEdit.removeTextChangedListener(owner.nameTextWatcher);
        owner.nameEdit.setText(owner.stockCode);
        owner.nameEdit.addTextChangedListener(owner.nameTextWatcher);
    }
}
