/*
 * Feeds an expandable list where each group is a dated research entry and its children are the
 * single research records under that date. Group rows show the formatted date; child rows show the
 * institution count, a stock view with name, code and institution name, and a button that opens
 * the summary. Each row type caches its child views in a holder kept in the row's tag. The context
 * field is package-visible because ResearchSummaryClickListener reads it when a button is tapped.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.hot.view.HistoryResearchStockView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.ResearchListInfo;
import dalberen.pb.SingleResearchInfo;

import java.util.List;

/**
 * 说明：研报列表项适配器
 */
public final class ResearchListAdapter extends BaseExpandableListAdapter {
    /** 上下文. */
    Context context;

    /** 研报数据. */
    private List<ResearchListInfo> researchList;

    /**
     * 构造函数：
     * 
     * @param context 上下文对象
     * @param researchList 数据对象
     */
    public ResearchListAdapter(final Context context, final List<ResearchListInfo> researchList) {
        this.context = context;
        this.researchList = researchList;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // A null list or a group with a null record list yields null instead of an item.
        if (researchList == null) {
            return null;
        }

        if (researchList.get(groupPosition).singleResearchInfo == null) {
            return null;
        }

        return researchList.get(groupPosition).singleResearchInfo.get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids are positions within their group, so they repeat across groups; hasStableIds
        // reports false.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
            final ViewGroup parent) {
        View view = convertView;

        ChildViewHolder viewHolder;
        // A null convertView means a fresh row, so it is inflated and its views cached in a new
        // holder; otherwise the cached holder is reused.
        if (view == null) {
            // 初始化
            viewHolder = new ChildViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.hot_history_research_item_child, null);

            viewHolder.divider = view.findViewById(R.id.hotHistoryResearchItemDivider);
            viewHolder.stockView = (HistoryResearchStockView) view.findViewById(R.id.hotHistoryResearchItemStockView);
            viewHolder.researchButton = (TextView) view.findViewById(R.id.hotHistoryResearchStockText);
            viewHolder.orgCountLabel = (TextView) view.findViewById(R.id.hotResearchIndexLabel);
            viewHolder.orgCountValue = (TextView) view.findViewById(R.id.hotResearchIndex);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ChildViewHolder) view.getTag();
        }

        // Positions come from getChildrenCount, which reports zero children when the list or the
        // group's records are null.
        SingleResearchInfo item = researchList.get(groupPosition).singleResearchInfo.get(childPosition);

        viewHolder.orgCountLabel.setText("机构数量");
        // Appending an empty string turns the count into text for setText.
        viewHolder.orgCountValue.setText(item.orgNum + "");
        viewHolder.researchButton.setText("查看纪要");
        viewHolder.stockView.setData(item.stockBasic.stockName, item.stockBasic.stockCode, item.orgName);

        // The divider shows only under the last child of a group that is not the last group: with
        // 3 groups, the last children of groups 0 and 1 show it, group 2's does not.
        if (isLastChild && groupPosition != getGroupCount() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so rows without a divider take no space for it; set in
            // both branches because a recycled row may carry the other state.
            viewHolder.divider.setVisibility(View.GONE);
        }

        // 添加监听
        viewHolder.researchButton.setOnClickListener(new ResearchSummaryClickListener(this, item));

        return view;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Zero when the list or this group's records are null, matching getChild.
        if (researchList == null) {
            return 0;
        }

        if (researchList.get(groupPosition).singleResearchInfo == null) {
            return 0;
        }

        return researchList.get(groupPosition).singleResearchInfo.size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        if (researchList == null) {
            return null;
        }

        return researchList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (researchList == null) {
            return 0;
        }

        return researchList.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // Returns no row for a null list; getGroupCount reports zero groups in that case.
        if (researchList == null) {
            return null;
        }

        GroupViewHolder viewHolder;
        if (view == null) {
            // 初始化
            viewHolder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.hot_history_research_item_group, null);

            viewHolder.timeText = (TextView) view.findViewById(R.id.hotHistoryResearchItemGroupTime);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (GroupViewHolder) view.getTag();
        }

        ResearchListInfo item = researchList.get(groupPosition);
        // showDate is turned into text and formatted as a year-month-day date by StockFormatter.
        viewHolder.timeText.setText(StockFormatter.formatDateYmd(item.showDate.toString()));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every child row reports itself as selectable.
        return true;
    }

    /**
     * 说明：组头信息
     */
    final class GroupViewHolder {
        /** 日期. */
        TextView timeText;
    }

    /**
     * 说明：子项信息
     */
    final class ChildViewHolder {
        /** 分割线. */
        View divider;

        /** 具体股票信息. */
        HistoryResearchStockView stockView;

        /** 查看纪要. */
        TextView researchButton;

        /** 机构标签. */
        TextView orgCountLabel;

        /** 机构数量. */
        TextView orgCountValue;
    }
}
