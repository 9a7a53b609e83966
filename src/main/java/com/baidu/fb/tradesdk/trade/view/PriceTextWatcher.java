/*
 * Keeps the page price in step with the price box and runs the page's quoteRunnable after typing
 * pauses.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 价格输入框监听
 */
final class PriceTextWatcher implements TextWatcher {

    private PutPage page;

    PriceTextWatcher(PutPage page) {
        this.page = page;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            // Clearing the box sets the price to 0 and still schedules a refresh.
            page.price = 0;
            // Removing any pending refresh first debounces typing: only the last edit within 200
            // ms triggers quoteRunnable.
            page.priceEdit.removeCallbacks(page.quoteRunnable);
            page.priceEdit.postDelayed(page.quoteRunnable, 200);
        } else {
            // A lone "." is left alone, so the old price stays until a digit follows.
            if (!s.toString().equals(".")) {
                // A refresh is scheduled only when the parsed value changes, so going from "5" to
                // "5.0" schedules nothing new.
                if (page.price != LoginHelper.parseFloatSafe(s.toString())) {
                    page.price = LoginHelper.parseFloatSafe(s.toString());
                    page.priceEdit.removeCallbacks(page.quoteRunnable);
                    page.priceEdit.postDelayed(page.quoteRunnable, 200);
                }
            }
        }
    }
}
