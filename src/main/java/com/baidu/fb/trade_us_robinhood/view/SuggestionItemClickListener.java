/*
 * Handles a tap on a suggestion row. It writes a fixed text into the name field, places the cursor
 * at the end, hides the keyboard and the clear control, and drops focus.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.fb.trade_us_robinhood.fragment.TransactionFragment;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    private CallPage page;
    private EditText input;

    SuggestionItemClickListener(CallPage page, EditText input) {
        this.page = page;
        this.input = input;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Set before setText so that PriceTextWatcher ignores this change and does not schedule
        // another suggestion refresh.
        this.page.skipTextWatch = true;

        String suggestion = "ddd";
        this.input.setText(suggestion);
        this.input.setSelection(suggestion.length());
        ((TransactionFragment) this.page.fragment).hideKeyboard();
        // Runs after setText, because the watcher makes removeLayout visible on every change,
        // including this one.
        this.page.removeLayout.setVisibility(View.INVISIBLE);
        this.input.clearFocus();
    }

}
