/*
 * Records an analytics tap when a group header in the fund-flow expandable list is clicked,
 * choosing the event id from the group's name, and then lets the list handle the click as usual.
 */
package com.baidu.fb.market.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.RankGroup;

/**
 *
 * 沪深A股个股资金流向点击分组时记录统计的监听器
 *
 */
final class HuShenFundFlowGroupClickListener implements ExpandableListView.OnGroupClickListener {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowGroupClickListener (HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The adapter item is checked with instanceof, so a group that is not a RankGroup, or a
        // null one, records nothing.
        Object object = fragment.groupAdapter.getGroup(groupPosition);
        if (object instanceof RankGroup) {
            RankGroup group = (RankGroup) object;
            FragmentActivity activity = fragment.getActivity();
            String name = group.getName();
            // Each of the four known names maps to its own event id, passed as both arguments; an
            // unknown name records no event.
            if ("IndustryFunds_A".equals(name)) {
                LogUtil.recordUserTapEvent(activity, "A_AMkt_mny_idst_list",
                        "A_AMkt_mny_idst_list");
            } else if ("ConceptFunds_A".equals(name)) {
                LogUtil.recordUserTapEvent(activity, "A_AMkt_mny_cnpt_list",
                        "A_AMkt_mny_cnpt_list");
            } else if ("riseNetFundsFlowInList".equals(name)) {
                LogUtil.recordUserTapEvent(activity, "A_AMkt_mny_stkin_list",
                        "A_AMkt_mny_stkin_list");
            } else if ("fallNetFundsFlowInList".equals(name)) {
                LogUtil.recordUserTapEvent(activity, "A_AMkt_mny_stkout_list",
                        "A_AMkt_mny_stkout_list");
            }
        }
        // Returning false tells ExpandableListView the click is not consumed, so its default
        // expand or collapse of the group still happens.
        return false;
    }
}
