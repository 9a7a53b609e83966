/*
 * Feeds an expandable list of new stocks in up to two groups. A "today" group exists only while
 * todayGroupShown is set and is then always at index 0; a group of other items follows it.
 * setGroups adds, drops or rebuilds these groups depending on which arguments are null, and
 * getGroupView picks each title from the same flag. Each child row shows name, code, issue price
 * and date, and its tap goes to NewStockChildClickListener, which reads context and groups
 * directly from this adapter.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.widget.AutoResizeTextView;

import dalberen.pb.NewStockItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股及待上市适配器.
 */
public final class NewStockGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Package-private so NewStockChildClickListener can use it for launching and logging.
     */
    Context context;
    /**
     * Holds at most the today group and the other group, in that order.
     */
    List<List<NewStockItem>> groups;
    /**
     * True only while index 0 of groups holds today's items. Every index calculation in this
     * adapter depends on it.
     */
    private boolean todayGroupShown;

    /**
     * 构造.
     *
     * @param context
     */
    public NewStockGroupAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<List<NewStockItem>>();
    }

    /**
     * 设置分组数据.
     *
     * @param todayItems 当日上市/发行的数据
     * @param otherItems 非当日上市/发行的数据
     */
    public void setGroups(List<NewStockItem> todayItems, List<NewStockItem> otherItems) {
        // Null today items remove the today group, if it is shown, and keep the other group; for
        // example, [today, other] becomes [other].
        if (todayItems == null) {
            if (todayGroupShown) {
                groups.remove(0);
                todayGroupShown = false;
            }
        } else {
            // Non-null today items with null other items only drop the other group: index 1 when
            // today is shown, otherwise index 0. The today group is left as it was, and the today
            // list passed in is not inserted.
            if (otherItems == null) {
                int other = todayGroupShown ? 1 : 0;
                if (groups.size() > other) {
                    groups.remove(other);
                }
            } else {
                // With both lists given, the groups are rebuilt and empty lists are left out. Two
                // empty lists therefore leave no groups and clear the flag.
                groups.clear();
                if (todayItems.size() > 0) {
                    groups.add(todayItems);
                    todayGroupShown = true;
                } else {
                    todayGroupShown = false;
                }
                if (otherItems.size() > 0) {
                    groups.add(otherItems);
                }
            }
        }
    }

    public boolean hasTodayGroup() {
        return todayGroupShown;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        StockChildHolder holder;

        if (convertView == null) {
            holder = new StockChildHolder();
            convertView = View.inflate(context, R.layout.list_item_market_new_stock_wait_market, null);
            holder.nameText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
            holder.codeText = (TextView) convertView.findViewById(R.id.subText1);
            holder.priceText = (TextView) convertView.findViewById(R.id.text2);
            holder.dateText = (TextView) convertView.findViewById(R.id.text3);
            holder.topView = convertView.findViewById(R.id.top_view);
            convertView.setTag(holder);
        } else {
            holder = (StockChildHolder) convertView.getTag();
        }
        // Only the first child of each group shows the top strip, and its click listener is
        // cleared.
        if (childPosition == 0) {
            holder.topView.setVisibility(View.VISIBLE);
            holder.topView.setOnClickListener(null);
        } else {
            holder.topView.setVisibility(View.GONE);
        }

        NewStockItem data = groups.get(groupPosition).get(childPosition);
        holder.nameText.setText(data.stockName);
        holder.codeText.setText(data.stockCode);
        // A null or empty issue price is shown as "--".
        if (TextUtils.isEmpty(data.issuePrice)) {
            holder.priceText.setText("--");
        } else {
            holder.priceText.setText(data.issuePrice);
        }
        holder.dateText.setText(data.date);
        // A new listener on every bind keeps a recycled row pointed at the group and child it
        // currently shows.
        convertView.setOnClickListener(new NewStockChildClickListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        StockGroupHolder holder;
        if (convertView == null) {
            holder = new StockGroupHolder();
            convertView = View.inflate(context, R.layout.list_group_wait_market, null);
            // Group rows get a fixed 24dp height and a hidden top line when created; both stay
            // through recycling.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 24.0f)));
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            holder.topLine = convertView.findViewById(R.id.topLine);
            holder.topLine.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (StockGroupHolder) convertView.getTag();
        }

        int res;
        // Index 0 gets the "today" title only while the today group is shown. Every other case
        // uses the "other" title.
        if (todayGroupShown) {
            if (groupPosition == 0) {
                res = R.string.new_stock_wait_market_today;
            } else {
                res = R.string.new_stock_wait_market_other;
            }
        } else {
            res = R.string.new_stock_wait_market_other;
        }
        holder.titleText.setText(res);
        // Clears any click listener on the group row.
        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when groups are removed, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable. Taps are handled instead by the listener set on each row in
        // getChildView.
        return false;
    }

    /**
     * 分组Holder.
     */
    public final class StockGroupHolder {
        TextView titleText;

        View topLine;
    }

    /**
     * 子项Holder.
     */
    public final class StockChildHolder {
        AutoResizeTextView nameText;

        TextView codeText;

        TextView priceText;

        TextView dateText;

        View topView;
    }
}
