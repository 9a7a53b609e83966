/*
 * Input filter that caps the digits typed after the decimal point at two. On each edit it recounts
 * the digits after the first point in the current text and rejects insertions to the right of that
 * point once the cap is reached. Edits before the point, and text with no point, pass unchanged.
 */
package com.baidu.fb.trade.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * InputFilter for <b>double input</b>
 */
public final class DecimalInputFilter implements InputFilter {

    /**
     * max decimal digits
     */
    private int maxDecimals = Integer.MAX_VALUE;

    private int decimalCount = 0;

    public DecimalInputFilter() {
        this.maxDecimals = 2;
    }

    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        boolean keep = true;

        if (TextUtils.isEmpty(dest) || (!dest.toString().contains("."))) {
            keep = true;
            decimalCount = 0;
        } else {
            int pointIndex = dest.toString().indexOf(".");
            decimalCount = dest.toString().length() - 1 - pointIndex;

            // Example: dest "12.34" has its point at 2, so the count is 5 - 1 - 2 = 2. Typing at
            // dstart 5 is rejected, while typing at dstart 1 is kept.
            if (decimalCount >= maxDecimals && pointIndex < dstart) {
                keep = false;
            } else {
                keep = true;
            }
        }

        // Returning "" cancels an insertion; deletions still go through because their source is
        // already empty.
        return keep ? source : "";
    }
}
