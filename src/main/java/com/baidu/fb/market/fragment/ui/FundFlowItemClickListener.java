/*
 * Handles a tap on one fund-flow ranking row. It records the tap against the row's group code,
 * then asks the owning adapter to open the stock detail screen for the group's item list, starting
 * at the tapped row.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.data.RankGroup;

/**
 * Item点击监听器.
 */
final class FundFlowItemClickListener implements View.OnClickListener {
    /**
     * Owning adapter. Its context is used for the tap record, and its openStockDetail does the
     * navigation.
     */
    private FundFlowListAdapter adapter;
    private RankGroup group;
    /**
     * Position of the tapped row inside the group's items, passed on as the starting index.
     */
    private int itemIndex;

    /**
     * 构造.
     *
     * @param adapter   适配器
     * @param group     分组信息
     * @param itemIndex 分组内的索引
     */
    FundFlowItemClickListener(FundFlowListAdapter adapter, RankGroup group, int itemIndex) {
        this.adapter = adapter;
        this.group = group;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View v) {
        // 用户统计榜单
        LoginHelper.recordRankingTap(adapter.context, group.getCode());

        adapter.openStockDetail(group.getItems(), itemIndex);
    }

}
