/*
 * Binds a list of ResearchOrgTimes to rows that show an organisation name, its research count and,
 * when the item's starts value is 1, a star icon. Rows are reused through a holder: a fresh
 * inflate stores the three child views in the tag, and a recycled view hands them back. Each
 * getView call then rebinds the current item.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.widget.AlphaImageView;

import dalberen.pb.ResearchOrgTimes;

import java.util.List;

/**
 * OrgResearchTimesAdapter
 * 
 */
public final class OrgResearchTimesAdapter extends BaseAdapter {

    /**
     * 上下文类
     */
    private Context context;
    /**
     * 机构列表
     */
    private List<ResearchOrgTimes> items;

    /**
     * 构造函数
     * 
     * @param context :context
     * @param items :items
     */
    public OrgResearchTimesAdapter(Context context, List<ResearchOrgTimes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg) {
        return items == null ? null : items.get(arg);
    }

    @Override
    public long getItemId(int arg) {
        return arg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OrgResearchTimesHolder holder;

        // Only a missing convertView triggers inflation; the cast of the tag below relies on every
        // row having been built by this branch.
        if (convertView == null) {
            holder = new OrgResearchTimesHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hot_single_research_item, null);

            holder.nameView = (TextView) view.findViewById(R.id.hotSingleResearchItemName);
            holder.countView = (TextView) view.findViewById(R.id.hotSingleResearchItemCount);
            holder.iconView = (AlphaImageView) view.findViewById(R.id.hotSingleResearchItemIcon);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrgResearchTimesHolder) view.getTag();
        }

        holder.nameView.setText(items.get(position).orgName);
        // Appending an empty string turns the count into its decimal text, e.g. 12 gives "12".
        holder.countView.setText(items.get(position).researchTimes + "");
        // Visibility is set in both branches because a recycled row may still show the star from a
        // previous item; GONE also removes the icon's space from the layout.
        if (items.get(position).starts.intValue() == 1) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 机构信息Holder
     */
    final class OrgResearchTimesHolder {
        /**
         * 机构名称和次数
         */
        TextView nameView, countView;
        /**
         * 小星星
         */
        AlphaImageView iconView;
    }

}
