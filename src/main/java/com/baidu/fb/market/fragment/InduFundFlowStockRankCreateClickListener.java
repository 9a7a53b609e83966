/*
 * Handles the create button: records a tap event picked by the fragment's industry type, then
 * either starts the group screen to batch-add the fragment's stocks or shows the too-many-groups
 * dialog.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;

/**
 *
 * 创建自选监听器
 *
 */
final class InduFundFlowStockRankCreateClickListener implements View.OnClickListener {

    private InduFundFlowStockRankFragment fragment;

    InduFundFlowStockRankCreateClickListener(InduFundFlowStockRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // ConceptFunds_A and IndustryFunds_A each log their own event; any other industry type
        // logs nothing but still goes on to the group step.
        if ("ConceptFunds_A".equals(fragment.industryType)) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Conc_Publish_Create",
                    "A_Conc_Publish_Create");
        } else if ("IndustryFunds_A".equals(fragment.industryType)) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Indu_Publish_Create",
                    "A_Indu_Publish_Create");
        }

        // The group limit is checked first, so the stock list is built only when another group can
        // be added; fundTitle is passed with it.
        if (GroupOpProxy.getInstance().canAddMoreGroups()) {
            GroupActivity
                    .startGroupActivityForBatchAdd(fragment.getActivity(), fragment.fundTitle,
                            InduFundFlowStockRankFragment.buildStockStructs(fragment));
        } else {
            InduFundFlowStockRankFragment.showGroupTooManyDialog(fragment.getActivity());
        }
    }
}
