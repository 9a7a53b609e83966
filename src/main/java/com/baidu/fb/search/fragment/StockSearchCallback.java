/*
 * Adapter callback that hides the StockSearchFragment's keyboard once StockSearchAdapter reports
 * that an add has finished.
 */
package com.baidu.fb.search.fragment;

import com.baidu.fb.search.StockSearchAdapter;

/**
 * 列表适配器回调，收起键盘
 * 
 */
final class StockSearchCallback implements StockSearchAdapter.StockAddCallback {
    private StockSearchFragment fragment;

    StockSearchCallback(final StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAddFinished() {
        fragment.hideKeyboard();
    }
}
