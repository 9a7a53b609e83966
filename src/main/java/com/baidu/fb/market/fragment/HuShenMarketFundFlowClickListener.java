/*
 * Opens the fund-flow home screen and then records a tap event for it.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.activity.FundFlowActivity;

/**
 *
 * 沪深市场点击资金流向监听器
 *
 */
final class HuShenMarketFundFlowClickListener implements View.OnClickListener {

    private HuShenMarketFragment fragment;

    HuShenMarketFundFlowClickListener(HuShenMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the category listener, the screen is started before the event is logged; both
        // calls use the fragment's activity.
        FundFlowActivity.startFundFlowHome(fragment.getActivity());
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_AMkt_mny",
                "A_AMkt_mny");
    }
}
