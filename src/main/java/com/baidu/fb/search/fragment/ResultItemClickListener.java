/*
 * Item click listener that forwards only the clicked list position to
 * BaseSearchFragment.onItemClick; StockSearchFragment subtracts one there for its list header.
 */
package com.baidu.fb.search.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果选中
 * 
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private BaseSearchFragment fragment;

    ResultItemClickListener(final BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        fragment.onItemClick(position);
    }
}
