/*
 * Records a tap event and then opens the product category screen from the market fragment's
 * activity.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.activity.MarketProductCategoryActivity;

/**
 *
 * 沪深市场点击股票分类监听器
 *
 */
final class HuShenMarketCategoryClickListener implements View.OnClickListener {

    private HuShenMarketFragment fragment;

    HuShenMarketCategoryClickListener(HuShenMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Logging comes first, so the tap is counted even if starting the screen fails; the id is
        // passed twice.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Mkt_H_A_ClassifyVari",
                "A_Mkt_H_A_ClassifyVari");
        MarketProductCategoryActivity.startProductCategory(fragment.getActivity());
    }
}
