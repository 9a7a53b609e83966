/*
 * Edit cell that differs from TradeCellEdit only by its default style attribute, looked up by
 * name, through which a theme can give it its own layout.
 */
package com.baidu.fb.trade_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 密码输入框
 *
 */
public class TradeCellPassword extends TradeCellEdit {
    public TradeCellPassword(Context context) {
        this(context, null);
    }

    public TradeCellPassword(Context context, AttributeSet attrs) {
        this(context, attrs, CPResourceUtil.getAttrId("tradeCellPasswordStyle"));
    }

    public TradeCellPassword(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
