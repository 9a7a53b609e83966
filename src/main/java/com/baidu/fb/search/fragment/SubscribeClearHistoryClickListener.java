/*
 * Click handler that passes its NewsSubscribeSearchFragment to the static showClearHistoryDialog
 * on that class; the listener keeps no other state.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

/**
 * 点击清除历史搜索按钮监听
 * 
 */
final class SubscribeClearHistoryClickListener implements View.OnClickListener {
    private NewsSubscribeSearchFragment fragment;

    SubscribeClearHistoryClickListener(final NewsSubscribeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        NewsSubscribeSearchFragment.showClearHistoryDialog(fragment);
    }
}
