/*
 * Click handler that passes the NewsSearchFragment it was built with to the static
 * NewsSearchFragment.showClearHistoryDialog and does nothing else itself.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

/**
 * 点击清空查询历史
 * 
 */
final class NewsClearHistoryClickListener implements View.OnClickListener {
    private NewsSearchFragment fragment;

    NewsClearHistoryClickListener(final NewsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        NewsSearchFragment.showClearHistoryDialog(fragment);
    }

}
