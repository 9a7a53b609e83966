/*
 * Starts the new stock publication screen from the market fragment's activity on click, without
 * logging any event.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.market.activity.NewStockPubActivity;

/**
 *
 * 沪深市场点击新股发行监听器
 *
 */
final class HuShenMarketNewStockClickListener implements View.OnClickListener {

    private HuShenMarketFragment fragment;

    HuShenMarketNewStockClickListener(HuShenMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NewStockPubActivity.startNewStockPub(fragment.getActivity());
    }
}
