/*
 * Back button handler that finishes the activity hosting the fund-flow fragment; getActivity()
 * must be non-null, so the fragment has to be attached.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 沪深A股个股资金流向点击后退监听器
 *
 */
final class HuShenFundFlowBackClickListener implements View.OnClickListener {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowBackClickListener(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
