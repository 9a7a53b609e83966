/*
 * Backs a two-level expandable list in which each group is one RankLonghuListContent, shown as a
 * header with its reasonDesc, and each child is one stock from that group's stocks list. The
 * adapter owns its items list: setItems copies the given entries into it, and the views read it on
 * every bind. Child rows show name, symbol, close and a colored, signed percent. Tapping one opens
 * the winner details through RankItemClickListener, which reads the group, context and empty text
 * back from this adapter.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.RankLonghuListContent;
import dalberen.pb.RankLonghuListStock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * longHu中的数据类型为ArrayList<RankLonghuListContent>
 */
public final class RankLonghuAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Placeholder handed to the detail screen with each tap; "--" until setEmptyText changes it.
     */
    String emptyText = "--";
    /**
     * Package-visible so RankItemClickListener can look up the tapped row's group.
     */
    List<RankLonghuListContent> items;

    public RankLonghuAdapter(Context context) {
        this.context = context;
        items = new ArrayList<RankLonghuListContent>();
    }

    public final void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Clears first, so null or an empty list leaves no groups; it does not call
     * notifyDataSetChanged, so the caller must refresh the list view.
     */
    public final void setItems(List<RankLonghuListContent> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).stocks.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.list_item_market_rank, null);

            View itemLayout = convertView.findViewById(R.id.itemView);
            childViewHolder.leftImage = (ImageView) convertView.findViewById(R.id.leftImage);
            childViewHolder.mainText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
            childViewHolder.subText = (TextView) convertView.findViewById(R.id.subText1);
            childViewHolder.smartImage = (ImageView) convertView.findViewById(R.id.smartImage);
            childViewHolder.valueText = (TextView) convertView.findViewById(R.id.text2);
            childViewHolder.percentText = (TextView) convertView.findViewById(R.id.text3);
            childViewHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        RankLonghuListStock rankLonghuListStock = items.get(groupPosition).stocks.get(childPosition);
        // INVISIBLE hides both icons while keeping their space in the layout.
        childViewHolder.smartImage.setVisibility(View.INVISIBLE);
        // Hides the divider under the last child of each group.
        if (isLastChild) {
            childViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.divider.setVisibility(View.VISIBLE);
        }
        childViewHolder.leftImage.setVisibility(View.INVISIBLE);
        childViewHolder.mainText.resetTextSize();
        childViewHolder.mainText.setText(String.valueOf(rankLonghuListStock.stockName));
        childViewHolder.valueText.setText(String.valueOf(rankLonghuListStock.close));
        childViewHolder.subText.setText(String.valueOf(rankLonghuListStock.stockSymbol));
        // The value must be non-null here and below, because it is unboxed.
        childViewHolder.percentText.setTextColor(UiUtil.getUpDownColorRes(context, rankLonghuListStock.value.doubleValue()));

        String formatPercent;
        // Values within 1e-6 of zero go through a fixed DecimalFormat with no sign, e.g. 0.0
        // becomes "0.00%"; any other value goes through formatTwoDecimals and gains a leading plus
        // when positive, e.g. 1.5 gets "+" before its two-decimal text.
        if (Math.abs(rankLonghuListStock.value.doubleValue()) < 1.0E-6f) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            formatPercent = decimalFormat.format(rankLonghuListStock.value) + "%";
        } else {
            formatPercent = TextFormatUtil.formatTwoDecimals(rankLonghuListStock.value.doubleValue()) + "%";
            if (rankLonghuListStock.value > 0.0) {
                formatPercent = "+" + formatPercent;
            }
        }
        childViewHolder.percentText.setText(formatPercent);
        // Passes the group position, which RankItemClickListener uses to read the group's reason
        // id.
        convertView.setOnClickListener(new RankItemClickListener(this, rankLonghuListStock, groupPosition));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).stocks.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return items.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // The 24dp height is set once at inflation, and recycled headers keep it.
            convertView = View.inflate(context, R.layout.list_group_wait_market, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 24.0F));
            convertView.setLayoutParams(params);
            groupViewHolder.reasonText = (TextView) convertView.findViewById(R.id.text);
            groupViewHolder.topLine = convertView.findViewById(R.id.topLine);
            // topLine is hidden once here, and this adapter never shows it again.
            groupViewHolder.topLine.setVisibility(View.GONE);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        RankLonghuListContent rankLonghuListContent = items.get(groupPosition);
        groupViewHolder.reasonText.setText(rankLonghuListContent.reasonDesc);
        // setOnClickListener marks the view clickable even with a null listener, so the header
        // takes the tap itself rather than the list's expand and collapse handling.
        convertView.setOnClickListener(null);

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are plain positions, so they do not follow an entry when the list changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by each row's own click listener rather than the list's child
        // click callback.
        return false;
    }

    /**
     * ExpandageListView 中的ChildView
     */
    public final class ChildViewHolder {
        ImageView leftImage;
        AutoResizeTextView mainText;
        TextView subText;
        ImageView smartImage;
        TextView valueText;
        TextView percentText;
        View divider;

        protected ChildViewHolder() {}
    }

    /**
     * ExpandageListView 中的groupView
     */
    public final class GroupViewHolder {
        TextView reasonText;
        View topLine;

        protected GroupViewHolder() {}
    }
}
