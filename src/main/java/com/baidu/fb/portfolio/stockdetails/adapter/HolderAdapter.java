/*
 * A single expandable-list adapter for shareholder data from three markets. Each constructor
 * creates exactly one builder: A-share, HK or US. Every adapter method forwards to whichever
 * builder is non-null, checked in the order A-share, US, HK. When no builder is set, counts are
 * zero and view methods return convertView unchanged.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import dalberen.pb.AStockShareholderInfo;
import dalberen.pb.HKStockShareholderInfo;
import dalberen.pb.USStockShareholderInfo;

/**
 * <p/>
 * 股东信息适配器
 */
public final class HolderAdapter extends BaseExpandableListAdapter {
    /**
     * ShareholderAdapter
     */
    private ShareholderAdapter aShareBuilder = null;
    /**
     * ShareholderViewBuilder
     */
    private ShareholderViewBuilder usShareBuilder = null;
    /**
     * HKShareholderViewBuilder
     */
    private HKShareholderViewBuilder hkShareBuilder = null;

    /**
     * 构造函数
     *
     * @param context  Context
     * @param aShareInfo aShareInfo
     */
    public HolderAdapter(Context context, AStockShareholderInfo aShareInfo) {
        // Only this builder is assigned; the other two stay null, so every dispatch below reaches
        // it.
        aShareBuilder = new ShareholderAdapter(context, aShareInfo);
    }

    /**
     * 构造函数
     *
     * @param context  Context
     * @param hkShareInfo hkShareInfo
     */
    public HolderAdapter(Context context, HKStockShareholderInfo hkShareInfo) {
        // HK data goes to the builder that renders a header child followed by one row per float
        // shareholder.
        hkShareBuilder = new HKShareholderViewBuilder(context, hkShareInfo);
    }

    /**
     * 构造函数
     *
     * @param context  Context
     * @param usShareInfo usShareInfo
     */
    public HolderAdapter(Context context, USStockShareholderInfo usShareInfo) {
        // US data goes to ShareholderViewBuilder, which is consulted second in each dispatch.
        usShareBuilder = new ShareholderViewBuilder(context, usShareInfo);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are identified by position only; no data object is exposed.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View result = convertView;
        if (aShareBuilder != null) {
            // The A-share builder is not passed convertView, unlike the other two builders.
            result = aShareBuilder.getChildView(groupPosition, childPosition);
        } else if (usShareBuilder != null) {
            result = usShareBuilder.getChildView(groupPosition, childPosition, convertView);
        } else if (hkShareBuilder != null) {
            result = hkShareBuilder.getChildView(groupPosition, childPosition, convertView);
        }

        return result;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (aShareBuilder != null) {
            // The method names differ per builder, but each returns the child count for the given
            // group.
            count = aShareBuilder.getSectionRowCount(groupPosition);
        } else if (usShareBuilder != null) {
            count = usShareBuilder.getChildCount(groupPosition);
        } else if (hkShareBuilder != null) {
            count = hkShareBuilder.getChildrenCount(groupPosition);
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        if (aShareBuilder != null) {
            // Each builder reports its own number of sections, and that number becomes the group
            // count.
            count = aShareBuilder.getSectionCount();
        } else if (usShareBuilder != null) {
            count = usShareBuilder.getSectionCount();
        } else if (hkShareBuilder != null) {
            count = hkShareBuilder.getGroupCount();
        }

        return count;

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids equal positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = convertView;
        if (aShareBuilder != null) {
            // The builder returns the header view, inflating or reusing convertView as it decides.
            result = aShareBuilder.getGroupView(groupPosition, convertView);
        } else if (usShareBuilder != null) {
            result = usShareBuilder.getGroupView(groupPosition, convertView);
        } else if (hkShareBuilder != null) {
            result = hkShareBuilder.getGroupView(groupPosition, convertView);
        }

        return result;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
