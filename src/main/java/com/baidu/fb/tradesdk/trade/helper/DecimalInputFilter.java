/*
 * Rejects edits that would add a third digit after the decimal point, using the constructor's
 * limit of two and the text already in the field.
 */
package com.baidu.fb.tradesdk.trade.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入框input对象的数字过滤器
 * 限制小数点后面的位数
 */
public final class DecimalInputFilter implements InputFilter {
    /**
     * 当前的小数位数
     */
    private int decimalCount = 0;
    /**
     * 允许的最大小数位数
     */
    private int maxDecimals = Integer.MAX_VALUE;

    /**
     *　构造方法
     */
    public DecimalInputFilter() {
        //设置最大小数字位数
        this.maxDecimals = 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        boolean check;
        if (!TextUtils.isEmpty(dest) && dest.toString().contains(".")) {
            int decimalIndex = dest.toString().indexOf(".");
            decimalCount = dest.toString().length() - 1 - decimalIndex;
            // An edit is allowed while fewer than two decimals exist or when it lands at or before
            // the dot; e.g. dest "3.14" has the dot at 1 and a count of 2, so dstart 4 returns ""
            // and the typed key is dropped.
            if (decimalCount < maxDecimals || decimalIndex >= dstart) {
                check = true;
            } else {
                check = false;
            }
        } else {
            check = true;
            decimalCount = 0;
        }
        return check ? source : "";
    }
}
