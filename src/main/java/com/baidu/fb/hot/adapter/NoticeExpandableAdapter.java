/*
 * Expandable list of announcement groups. Each AnnounceListInfo group shows its formatted announce
 * time, and its children are the group's AnnounceList items showing stock name and code, type,
 * abstract, duration, rating and a status label. Dividers mark the end of each group except the
 * last. Each child bind attaches a new NoticeChildClickListener to the name area with that row's
 * group and child positions. The context and announces fields are package-private so the listener
 * can read them.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.AnnounceList;
import dalberen.pb.AnnounceListInfo;

import java.util.List;

/**
 * 热股-公告动态
 */
public final class NoticeExpandableAdapter extends BaseExpandableListAdapter {

    Context context;

    List<AnnounceListInfo> announces;

    public NoticeExpandableAdapter(Context context, List<AnnounceListInfo> announces) {
        this.context = context;
        this.announces = announces;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list or the group's announceList is null; a child position outside
        // the list still throws from get.
        return announces == null ? null
                : (announces.get(groupPosition).announceList == null ? null : announces.get(groupPosition).announceList
                        .get(childPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the index within its group, so the ids repeat in every group;
        // hasStableIds reports false to match.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_stock_notice_child_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildName);
            holder.labelText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildLabel);
            holder.descText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildDesc);
            holder.desc1Text = (TextView) convertView.findViewById(R.id.hotStockNoticeChildDesc1);
            holder.statusText = (TextView) convertView.findViewById(R.id.hotStockNoticeChildStatus);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.hotStockNoticeRatingBar);
            holder.groupDivider = convertView.findViewById(R.id.hotStockNoticeGroupDivider);
            holder.childDivider = convertView.findViewById(R.id.hotStockNoticeChildDivider);
            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.hotStockNoticeChildNameLayout);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Reached only for children counted by getChildrenCount, so announceList is non-null here.
        AnnounceList child = announces.get(groupPosition).announceList.get(childPosition);
        // The format string receives the stock name first and the code second.
        holder.nameText.setText(String.format(context.getResources().getString(R.string.hot_stock_notice_child_stock_name), child.stockName, child.stockCode));
        holder.labelText.setText(child.anntype);
        holder.descText.setText(child.annabstract);
        holder.desc1Text.setText(child.duration);
        // The rating bar receives the whole-number value of recommendLevel from intValue().
        holder.ratingBar.setRating(child.recommendLevel.intValue());
        // 股票状态为0时显示状态标签
        if (child.stockStatus.intValue() == 0) {
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        // With two groups, the last child of group 0 shows the group divider, while every other
        // child, including the last child of group 1, shows the child divider.
        if (isLastChild) {
            if (groupPosition != announces.size() - 1) {
                holder.groupDivider.setVisibility(View.VISIBLE);
                holder.childDivider.setVisibility(View.GONE);
            } else {
                holder.groupDivider.setVisibility(View.GONE);
                holder.childDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.groupDivider.setVisibility(View.GONE);
            holder.childDivider.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on every bind, so a recycled row opens the stock at
        // its current positions.
        holder.nameLayout.setOnClickListener(new NoticeChildClickListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null announceList makes the group show no children.
        return announces == null ? 0
                : (announces.get(groupPosition).announceList == null ? 0
                        : announces.get(groupPosition).announceList.size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return announces == null ? null : announces.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return announces == null ? 0 : announces.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_stock_notice_group_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.hotStockNoticeGroupTitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // announceTime is converted with toString() before StockFormatter.formatDateYmd formats it
        // as a date.
        holder.titleText.setText(StockFormatter.formatDateYmd(announces.get(groupPosition).announceTime.toString()));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list can deliver child click events.
        return true;
    }

    /**
     * 标题
     */
    final class GroupHolder {
        /**
         * Looked up once when a group row is inflated and reused when that row is recycled.
         */
        TextView titleText;
    }

    /**
     * 内容
     */
    final class ChildHolder {
        /**
         * These views are found once at inflation and reused on every bind of the recycled child
         * row.
         */
        TextView nameText;
        TextView labelText;
        TextView descText;
        TextView desc1Text;
        TextView statusText;
        RatingBar ratingBar;
        View groupDivider;
        View childDivider;
        LinearLayout nameLayout;
    }
}
