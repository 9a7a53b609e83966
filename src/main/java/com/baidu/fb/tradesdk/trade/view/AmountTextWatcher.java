/*
 * Keeps the page's pageIndex field equal to the whole-number value typed in the volume box,
 * updating it after every edit. Empty or unparsable text resets it to 0, and only afterTextChanged
 * does any work.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 委托数量输入框监听
 */
final class AmountTextWatcher implements TextWatcher {

    private PutPage page;

    AmountTextWatcher(PutPage page) {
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
        if (!TextUtils.isEmpty(s)) {
            // Fractions are truncated: "350.7" gives 350. Text that is not a number gives 0.
            try {
                // Double.valueOf also accepts forms such as "1e3", which gives 1000. A value
                // beyond the int range is clamped by the cast to Integer.MAX_VALUE or
                // Integer.MIN_VALUE.
                page.pageIndex = (int) Double.valueOf(s.toString()).doubleValue();
            } catch (NumberFormatException e) {
                page.pageIndex = 0;
            }
        } else {
            page.pageIndex = 0;
        }
    }
}
