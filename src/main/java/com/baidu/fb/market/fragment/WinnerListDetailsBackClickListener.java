/*
 * Back button handler that finishes the activity hosting the winner list details fragment, which
 * must still be attached.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 龙虎榜详情页面点击后退监听器
 *
 */
final class WinnerListDetailsBackClickListener implements View.OnClickListener {

    private WinnerListDetailsFragment fragment;

    WinnerListDetailsBackClickListener(WinnerListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
