/*
 * Drops typed text once the field's text has two digits after its point, unless it goes in at or
 * before the point.
 */
package com.baidu.fb.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 价格输入过滤：限制小数位数
 */
public final class PriceInputFilter implements InputFilter {

    private int maxDecimals = Integer.MAX_VALUE;
    private int currentDecimals = 0;

    public PriceInputFilter() {
        maxDecimals = 2;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        boolean valid = true;
        if (!TextUtils.isEmpty(dest) && dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            // Digits after the point in the current text: "12.34" has the point at 2, so 5 - 1 - 2
            // = 2, which is not below 2, and input at dstart 5 is dropped.
            currentDecimals = dest.toString().length() - 1 - index;
            // 小数位未满 maxDecimals 位，或在小数点之前输入时才允许
            if (currentDecimals < maxDecimals || index >= dstart) {
                valid = true;
            } else {
                valid = false;
            }
        } else {
            // 没有小数点时不限制
            currentDecimals = 0;
            valid = true;
        }

        return valid ? source : "";
    }
}
