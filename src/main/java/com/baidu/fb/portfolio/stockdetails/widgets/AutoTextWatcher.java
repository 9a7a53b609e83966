/*
 * Reacts to text edits on an AutoTextView and refits only when the new text differs from the
 * view's lastText. If the view has no width yet, the refit is queued in the view's pendingActions
 * as an AutoTextRefreshTask instead of running now.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 文本框文本内容刷新触发器
 */
final class AutoTextWatcher implements TextWatcher {
    /**
     * 监控的文本框
     */
    final AutoTextView textView;

    /**
     * 构造函数
     *
     * @param textView 绑定的文本框
     */
    AutoTextWatcher(AutoTextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.equals(textView.lastText, s)) {
            // 文本变化
            if (textView.getWidth() > 0) {
                // 宽度已经确定，可以开始刷新
                AutoTextView.refitText(textView);
            } else {
                // 宽度还未确定，需要等待
                textView.pendingActions.add(new AutoTextRefreshTask(this));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
