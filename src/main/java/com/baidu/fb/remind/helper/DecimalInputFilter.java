/*
 * Vetoes edits that would leave an EditText holding anything other than an unsigned decimal within
 * the configured limits. Each edit is checked against the full text it would produce: allowed
 * characters, a single dot, digits after the dot, then the upper bound, and an optional
 * FilterCallback hears which limit was hit.
 */
package com.baidu.fb.remind.helper;

import android.text.InputFilter;
import android.text.Spanned;

public final class DecimalInputFilter implements InputFilter {

    /**
     * No minus sign or exponent is listed, so negative and scientific values cannot be typed.
     */
    private static final CharSequence[] ALLOWED_CHARS = { ".", "0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9" };

    private double maxValue = Double.MAX_VALUE;
    private double minValue = Double.MIN_VALUE;
    private int maxDecimals = Integer.MAX_VALUE;

    private boolean dotNotifyEnabled = true;

    private FilterCallback callback = null;

    public DecimalInputFilter(double maxValue, int maxDecimals) {
        this.maxValue = maxValue;
        this.maxDecimals = maxDecimals;
    }

    public final void disableDotNotify() {
        dotNotifyEnabled = false;
    }

    public final void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public final void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        // For example, dest "12.3" with "4" typed at the end becomes "12.34".
        String input = dest.subSequence(0, dstart) + source.toString()
                + dest.subSequence(dend, dest.length()).toString();
        // A lone dot skips the numeric checks, since parseDouble would throw on it, and the edit
        // is kept.
        if (input.equals(".")) {
            if (!dotNotifyEnabled && callback != null) {
                callback.onLoneDot();
            }
        } else if (input.length() > 0) {
            int dotCount = 0;
            for (int i = 0; i < input.length(); i++) {
                char charAt = input.charAt(i);
                if (charAt == '.') {
                    ++dotCount;
                }
                if (dotCount > 1) {
                    return "";
                }
                boolean allowed = false;
                for (CharSequence allowedChar : ALLOWED_CHARS) {
                    if (allowedChar.charAt(0) == charAt) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    return "";
                }
            }
            // With maxDecimals 2, "12.345" gives 6 - 1 - 2 = 3 digits after the dot, so the edit
            // is rejected.
            if (input.contains(".") && input.length() - 1 - input.indexOf(".") > maxDecimals) {
                if (callback != null) {
                    callback.onTooManyDecimals();
                }
                return "";
            }
            final Double value = Double.parseDouble(input);
            if (value > maxValue) {
                if (callback != null) {
                    callback.onOverMax();
                }
                return "";
            } else if (value < minValue) {
                if (callback != null) {
                    callback.onUnderMin();
                }
            }
        }
        // Returning source keeps the edit, while rejections return "". Deleting everything gives
        // empty text and also lands here.
        return source;
    }

    public interface FilterCallback {
        void onOverMax();

        void onUnderMin();

        void onTooManyDecimals();

        void onLoneDot();
    }

}
