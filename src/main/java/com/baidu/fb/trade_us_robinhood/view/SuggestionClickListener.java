/*
 * Handles the suggestion popup's cancel click. It hides the clear control, asks the
 * TransactionFragment to hide the keyboard and drops focus from the name field. The page's
 * fragment must be a TransactionFragment, or the cast throws.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.View;
import android.widget.EditText;

import com.baidu.fb.trade_us_robinhood.fragment.TransactionFragment;

final class SuggestionClickListener implements View.OnClickListener {

    private EditText input;
    private CallPage page;

    SuggestionClickListener(CallPage page, EditText input) {
        this.page = page;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        this.page.removeLayout.setVisibility(View.INVISIBLE);
        ((TransactionFragment) page.fragment).hideKeyboard();
        this.input.clearFocus();

    }

}
