/*
 * Closes the hosting activity when the attached view is clicked, reaching that activity through
 * the fragment passed in at construction.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 * 更多资金流向窗口关闭监听
 * 
 */
final class FundFlowMoreFinishListener implements View.OnClickListener {
    private FundFlowMoreFragmentBase owner;

    FundFlowMoreFinishListener(FundFlowMoreFragmentBase fundFlowMoreFragmentBase) {
        owner = fundFlowMoreFragmentBase;
    }

    @Override
    public final void onClick(View v) {
        // 关闭更多资金流向Fragment
        owner.getActivity().finish();
    }
}
