/*
 * Runnable posted by StockSearchFragment.onResume that shows the soft keyboard on the fragment's
 * search box input view when it runs.
 */
package com.baidu.fb.search.fragment;

import com.baidu.fb.util.UiUtil;

/**
 * 显示键盘
 * 
 */
final class StockShowKeyboardRunnable implements Runnable {
    private StockSearchFragment fragment;

    StockShowKeyboardRunnable(final StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        UiUtil.showKeyboard(fragment.getActivity(), fragment.searchBox.getSearchBoxInputView());
    }
}
