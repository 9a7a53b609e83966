package com.baidu.fb.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 范围数字输入过滤器
 *
 */
public final class RangeInputFilter implements InputFilter {
    private String replacement = "";

    private int maxValue = 250;

    public RangeInputFilter() {
        this("");
    }

    private RangeInputFilter(String replacement) {
        this.replacement = replacement;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            boolean valid = false;
            // The candidate text is the old text with the replaced range swapped for the inserted
            // text, so an insertion in the middle is checked where it lands.
            String value = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            // A leading minus, an empty result or a value beyond int range throws and is rejected
            // below. For example "25" + "1" gives 251, which exceeds 250 and is refused.
            int num = Integer.parseInt(value);
            // With a positive maximum only 0..maxValue passes; with a zero or negative one only
            // maxValue..0 passes.
            if (maxValue > 0) {
                if (num >= 0 && num <= maxValue) {
                    valid = true;
                }

            } else {
                if (num >= maxValue && num <= 0) {
                    valid = true;
                }

            }
            if (!valid) {
                return this.replacement;
            }
        } catch (NumberFormatException e) {
            return this.replacement;
        }
        // Returning null keeps the typed input unchanged.
        return null;
    }
}
