/*
 * Watches the CallPage name input. Every change shows the clear control. Unless the change came
 * from picking a suggestion, it debounces a suggestion refresh by 200 ms. The suggestion popup and
 * its two listeners are created on the first such change and then reused.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class PriceTextWatcher implements TextWatcher {

    private CallPage page;

    PriceTextWatcher(CallPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable e) {
        this.page.removeLayout.setVisibility(View.VISIBLE);
        EditText input = this.page.headerNameEdit;
        // skipTextWatch is a one-shot flag. It swallows only the change caused by
        // SuggestionItemClickListener's setText, then resets.
        if (this.page.skipTextWatch) {
            this.page.skipTextWatch = false;
        } else {
            if (this.page.suggestionPopup == null) {
                this.page.suggestionPopup = new OrderPopup<>(this.page.getContext(), this.page, input);
                OrderPopup.setInstance(this.page.suggestionPopup);
                this.page.suggestionPopup.setOnItemClickListener(new SuggestionItemClickListener(page, input));
                this.page.suggestionPopup.setCancelClickListener(new SuggestionClickListener(page, input));
            }
            // Removing the pending runnable first means that rapid typing restarts the 200 ms
            // delay, so HidePopupRunnable runs once, after the last edit.
            input.removeCallbacks(this.page.hideRunnable);
            input.postDelayed(this.page.hideRunnable, 200);
        }
    }

}
