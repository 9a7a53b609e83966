/*
 * Click listener that empties the verification-code input and hides its delete button.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    ClearInputClickListener(TradeLoginVarifyPhoneFragment tradeLoginVarifyPhoneFragment) {
        fragment = tradeLoginVarifyPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.codeInput.setText("");
        // The fragment's code watcher already reacts to the cleared text by calling
        // updateButtons(false); this line hides the button directly as well.
        fragment.deleteButton.setVisibility(View.INVISIBLE);
    }
}
