/*
 * Runnable that shows the soft keyboard on the NewsSearchFragment's search box input view when
 * run, so the call can be posted to a view's queue.
 */
package com.baidu.fb.search.fragment;

import com.baidu.fb.util.UiUtil;

/**
 * 显示键盘
 * 
 */
final class ShowKeyboardRunnable implements Runnable {
    private NewsSearchFragment fragment;

    ShowKeyboardRunnable(final NewsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        UiUtil.showKeyboard(fragment.getActivity(), fragment.searchBox.getSearchBoxInputView());
    }
}
