/*
 * Click handler on the verification screen that clears the code input and hides its delete button
 * with INVISIBLE, which keeps the button's layout space.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class ClearVarifyInputClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    ClearVarifyInputClickListener(TradeLoginVarifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.codeInput.setText("");
        this.fragment.deleteButton.setVisibility(View.INVISIBLE);
    }
}
