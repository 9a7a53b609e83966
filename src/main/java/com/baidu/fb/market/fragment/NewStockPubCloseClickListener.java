/*
 * Close button handler that finishes the activity hosting the new-stock subscription fragment.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 * 新股申购关闭退出事件
 */

final class NewStockPubCloseClickListener implements View.OnClickListener {

    private NewStockPubFragment fragment;

    NewStockPubCloseClickListener(NewStockPubFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.getActivity().finish();
    }
}
