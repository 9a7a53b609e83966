/*
 * Starts the winner list screen from the market fragment's activity on click; no tap event is
 * recorded here.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.market.activity.WinnerListActivity;

/**
 *
 * 沪深市场点击龙虎榜监听器
 *
 */
final class HuShenMarketWinnerClickListener implements View.OnClickListener {

    private HuShenMarketFragment fragment;

    HuShenMarketWinnerClickListener(HuShenMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        WinnerListActivity.startWinnerList(fragment.getActivity());
    }
}
