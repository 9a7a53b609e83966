/*
 * Editor action listener that reports the keyboard search action as handled, so pressing search
 * does nothing further; every other action returns false and keeps its default handling.
 */
package com.baidu.fb.search.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 消费键盘搜索键事件
 * 
 */
final class EditorDoneActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }
}
