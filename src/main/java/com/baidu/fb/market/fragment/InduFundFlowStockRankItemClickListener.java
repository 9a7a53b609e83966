/*
 * Opens the detail page of the tapped stock and records a funds tap for the fragment's industry
 * type.
 */
package com.baidu.fb.market.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.activity.login.LoginHelper;

/**
 *
 * 行业资金流向每一个股票查看监听器
 *
 */
final class InduFundFlowStockRankItemClickListener implements AdapterView.OnItemClickListener {

    private InduFundFlowStockRankFragment fragment;

    InduFundFlowStockRankItemClickListener(InduFundFlowStockRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted from the position: with one header, a tap at position 3
        // opens industryRankItems index 2.
        InduFundFlowStockRankFragment.openStockDetail(fragment,
                fragment.industryRankItems, position - fragment.listView.getHeaderViewsCount());
        LoginHelper.recordFundsTapEvent(fragment.getActivity(), fragment.industryType);
    }
}
