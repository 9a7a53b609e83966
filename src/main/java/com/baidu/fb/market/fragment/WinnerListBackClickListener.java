/*
 * Back button handler that finishes the activity hosting the winner list fragment; the fragment
 * must still be attached.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 龙虎榜点击后退监听器
 *
 */
final class WinnerListBackClickListener implements View.OnClickListener {

    private WinnerListFragment fragment;

    WinnerListBackClickListener(WinnerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
