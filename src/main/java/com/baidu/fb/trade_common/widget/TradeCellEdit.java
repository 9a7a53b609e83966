/*
 * Cell whose layout also holds an EditText with the id named editText, whose text it reads and
 * writes.
 */
package com.baidu.fb.trade_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 带输入框的Cell
 *
 */
public class TradeCellEdit extends TradeCell {
    /**
     * 文本框
     */
    private EditText editText;

    public TradeCellEdit(Context context) {
        this(context, null);
    }

    public TradeCellEdit(Context context, AttributeSet attrs) {
        this(context, attrs, CPResourceUtil.getAttrId("tradeCellEditStyle"));
    }

    public TradeCellEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initView() {
        // Runs from TradeCell's constructor, before this class's constructor body; editText has no
        // initializer, so the value found here is kept.
        super.initView();

        editText = (EditText) findViewById(CPResourceUtil.getIdId("editText"));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns null when the layout has no editText.
        return editText != null ? editText.getText().toString() : null;
    }

    public void setText(String text) {
        // Ignored when there is no edit text.
        if (editText != null) {
            editText.setText(text);
        }
    }
}
