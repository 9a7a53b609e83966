/*
 * Opens the industry fund-flow screen for the tapped row, passing the row's name and code along
 * with the fragment's codeName.
 */
package com.baidu.fb.market.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.market.activity.FundFlowActivity;

import dalberen.pb.IndexRankList;

/**
 *
 * 行业资金流向查看更多点击每一项的监听器
 *
 */
final class InduFundFlowMoreItemClickListener implements AdapterView.OnItemClickListener {

    private InduFundFlowMoreFragment fragment;

    InduFundFlowMoreItemClickListener(InduFundFlowMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as a rankItems index with no header offset, so list row 0 must
        // correspond to rankItems.get(0).
        IndexRankList.RankItem info = fragment.rankItems.get(position);
        FundFlowActivity.startIndustryFundFlow(fragment.getActivity(), info.name, fragment.codeName, info.code);
    }
}
