package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 沪深A股个股资金流向点击查看更多监听器
 *
 */
final class HuShenFundFlowMoreClickListener implements View.OnClickListener {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowMoreClickListener(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Opens the more page of the most recently expanded group, so that field must be kept up to
        // date when groups expand.
        fragment.groupAdapter.openItem(fragment.lastExpandedGroup);
    }
}
