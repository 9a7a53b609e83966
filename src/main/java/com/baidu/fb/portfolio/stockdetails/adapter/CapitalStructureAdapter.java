/*
 * Feeds an expandable list that shows a stock's capital structure in up to two sections, an
 * overview and a lift-ban list, each a list of description/value rows. getGroupCount finds which
 * sections have items and records each section's type by group position in sectionTypes. The other
 * callbacks read that map to pick the data list, so getGroupCount must run before the group and
 * child callbacks. Child rows use alternating background colors and show "--" when a value is
 * missing.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;

import dalberen.pb.CapitalStructure;
import dalberen.pb.CapitalStructureDescItem;

/**
 * @description: 股本结构
 */
public final class CapitalStructureAdapter extends BaseExpandableListAdapter {
    private static final String[] groupTitles = new String[]{"股本概况", "限售解禁", "证券投资"};
    private final CapitalStructure capitalStructure;
    private final LayoutInflater inflater;
    /**
     * Maps group position to section type: 0 for overview, 1 for liftBan. SparseIntArray.get
     * returns 0 for a missing key, so an unmapped group is read as the overview.
     */
    private SparseIntArray sectionTypes;

    private int rowColor;

    public CapitalStructureAdapter(Context context,
                                   CapitalStructure capitalStructure) {
        super();
        inflater = LayoutInflater.from(context);
        this.capitalStructure = capitalStructure;
        this.sectionTypes = new SparseIntArray();
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.tableIntervalRowColor});
        // Row stripe color from the theme attribute tableIntervalRowColor; 0 (transparent) if the
        // theme does not set it.
        rowColor = a.getColor(0, 0);
        a.recycle();
    }

    @SuppressLint("InflateParams")
    private View createChildView(int position, boolean isGroup) {
        View result = inflater.inflate(R.layout.list_item_asholer_child1, null);
        RelativeLayout rlt = (RelativeLayout) result.findViewById(R.id.holder_as_bgd);
        // Even rows (0, 2, 4…) get the stripe color and odd rows stay transparent.
        if (position % 2 == 0) {
            rlt.setBackgroundColor(rowColor);
        } else {
            rlt.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView item1 = (TextView) result.findViewById(R.id.hoder_as_text1);
        TextView item2 = (TextView) result.findViewById(R.id.hoder_as_text2);
        CapitalStructureDescItem holder;
        if (isGroup) {
            holder = capitalStructure.overview.items.get(position);
        } else {
            holder = capitalStructure.liftBan.items.get(position);
        }
        item1.setText(holder.desc);
        /**
         * 股本概况 无数据需显示“--”
         */
        item2.setText(holder.value != null ? holder.value : "--");

        return result;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself, not a data item.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View ret = convertView;
        // convertView is not reused for either section type; it is returned unchanged only when
        // the type matches neither.
        int type = sectionTypes.get(groupPosition);
        if (type == 0) {
            ret = createChildView(childPosition, true);
        } else if (1 == type) {
            ret = createChildView(childPosition, false);
        }
        return ret;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int type = sectionTypes.get(groupPosition);
        // A section with a null holder or null item list reports no children, as does any unknown
        // type.
        if (type == 0) {
            if (capitalStructure.overview != null && capitalStructure.overview.items != null) {
                return capitalStructure.overview.items.size();
            }
        } else if (1 == type) {
            if (capitalStructure.liftBan != null && capitalStructure.liftBan.items != null) {
                return capitalStructure.liftBan.items.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        int sectionCount = 0;
        if (capitalStructure != null) {
            if (capitalStructure.overview != null && capitalStructure.overview.items != null && capitalStructure.overview.items.size() > 0) {
                // Empty sections are skipped, so positions stay contiguous. With an empty overview
                // and a liftBan of 3 items the map becomes {0→1} and the count is 1. Calling
                // append again with a key already present replaces its value, so repeated calls
                // rewrite the same keys.
                sectionTypes.append(sectionCount++, 0);
            }
            if (capitalStructure.liftBan != null && capitalStructure.liftBan.items != null && capitalStructure.liftBan.items.size() > 0) {
                sectionTypes.append(sectionCount++, 1);
            }
        }
        return sectionCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_asholer_group, null);
        }
        // The overview header shows its date on the right; the liftBan header clears that text,
        // because a recycled header could still show the other section's date.
        int type = sectionTypes.get(groupPosition);
        TextView item1 = (TextView) convertView.findViewById(R.id.hoder_as_text1);
        TextView item2 = (TextView) convertView.findViewById(R.id.hoder_as_text2);
        if (type == 0) {
            item1.setText(groupTitles[0]);
            item2.setText(capitalStructure.overview.date);
        } else if (1 == type) {
            item1.setText(groupTitles[1]);
            item2.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the sections present change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
