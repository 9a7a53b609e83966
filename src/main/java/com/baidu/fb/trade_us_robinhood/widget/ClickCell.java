/*
 * A TradeCell subclass with the two attribute constructors; its click handler only calls
 * TradeCell's, so clicks behave exactly as in the parent.
 */
package com.baidu.fb.trade_us_robinhood.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.trade_common.widget.TradeCell;

public class ClickCell extends TradeCell {
    public ClickCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

}
