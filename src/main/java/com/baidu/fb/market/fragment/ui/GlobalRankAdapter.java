/*
 * Shows global index and forex ranking groups and replaces the base child and header views. Every
 * child, whatever its group's name, is drawn from the global row layout. Each row shows a name, a
 * code, a flow type coloured by UiUtil.getUpDownColorRes on amount, and an icon looked up by
 * market code. Headers show the group's code and an arrow, and their more button stays hidden.
 * getChildrenCount wraps the base count so that bad data gives an empty group.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.data.FundFlowItem;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 全球指数及外汇排行列表
 */
public final class GlobalRankAdapter extends RankAdapter {
    public GlobalRankAdapter(Context context, List<RankGroup> groups) {
        super(context, groups);
    }

    /**
     * This override skips the base dispatch, so getRankItemView and getGridChildView are never
     * used here. The base getChildType still runs, and the holder cast assumes any recycled view
     * was built by this method. IndexIconMapper returns -1 for an empty market code or one not in
     * its table.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        RankItemHolder holder;

        if (convertView == null) {
            holder = new RankItemHolder();

            convertView = View.inflate(context, R.layout.list_item_market_rank_global, null);

            holder.flagImage = (ImageView) convertView.findViewById(R.id.leftImage);
            holder.nameText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
            holder.valueText = (TextView) convertView.findViewById(R.id.text2);
            holder.rankText = (TextView) convertView.findViewById(R.id.text3);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (RankItemHolder) convertView.getTag();
        }

        RankGroup rankGroup = groups.get(groupPosition);
        FundFlowItem item = (FundFlowItem) rankGroup.getItems().get(childPosition);

        holder.nameText.resetTextSize();
        holder.rankText.setTextColor(UiUtil.getUpDownColorRes(context, item.getAmount()));
        holder.nameText.setText(item.getName());
        holder.valueText.setText(item.getCode());
        holder.rankText.setText(item.getFlowType());

        // 按指数或外汇代码显示icon
        holder.flagImage.setImageResource(IndexIconMapper.getIndexIcon(item.getMarket()));

        // 分隔线
        if (isLastChild) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Any exception from the base count, such as an index out of range or a null item list, is
     * swallowed and 0 is returned. The base still reports 1 for Concept or Industry names.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        int count = 0;

        try {
            count = super.getChildrenCount(groupPosition);
        } catch (Exception e) {
            // 数据异常时返回0
        }
        return count;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            holder = new GroupHolder();

            convertView = View.inflate(context, R.layout.list_group_market, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 30.0F)));

            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.expandImage = (ImageView) convertView.findViewById(R.id.image);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.moreImage);

            // The more button is hidden once at inflation and gets no listener, so isExpanded only
            // switches the arrow.
            holder.moreImage.setVisibility(View.INVISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        final RankGroup group = groups.get(groupPosition);
        holder.titleView.setText(group.getCode());

        if (isExpanded) {
            // 展开状态
            holder.expandImage.setImageResource(R.drawable.market_down_expand);
        } else {
            // 折叠状态
            holder.expandImage.setImageResource(R.drawable.market_up_expand);
        }

        return convertView;
    }

}
