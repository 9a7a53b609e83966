/*
 * Lists the user's portfolio groups for the stock-detail screen. In ADD mode it marks each group
 * that already contains the stock. Rows come from a local copy of GroupOpProxy's groups; the
 * marker compares each group's groupId with the strings that PortfolioStore.getGroupsOfStock
 * returns for stockCode. reloadGroups refreshes the rows, reloadNames refreshes the membership
 * list, and refreshGroups refreshes both, each followed by a single notifyDataSetChanged.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票详情页面分组列表数据源
 * 
 */
public final class StockGroupAdapter extends BaseAdapter {
    /**
     * 列表类型
     */
    public enum AdapterType {
        /**
         * SHOW always hides the "already in group" marker; ADD shows it for groups that contain
         * the stock.
         */
        SHOW, ADD
    }

    private AdapterType adapterType;

    /**
     * A local copy that the reload methods refill in place; getGroups hands out this same list.
     */
    private List<StockStructGroup> groups = new ArrayList<StockStructGroup>();

    /**
     * Membership strings for stockCode, compared against groupId in getView; the constructor fills
     * it through loadGroupNames.
     */
    private List<String> groupNames = null;

    private String stockCode;

    /**
     * 构造方法
     * 
     */
    public StockGroupAdapter(AdapterType adapterType, String stockCode) {
        this.adapterType = adapterType;
        // This local list is copied into the field, so later changes to the source list do not
        // show until a reload.
        List<StockStructGroup> groups = GroupOpProxy.getInstance().getGroups();
        this.groups.addAll(groups);
        loadGroupNames(stockCode);
    }

    /**
     * 刷新分组列表信息
     */
    public void refreshGroups() {
        // Both lists are refreshed before the one notifyDataSetChanged call, so the rows redraw
        // once with consistent data.
        groupNames = PortfolioStore.getInstance().getGroupsOfStock(stockCode);
        groups.clear();
        List<StockStructGroup> groupList = GroupOpProxy.getInstance().getGroups();
        groups.addAll(groupList);
        notifyDataSetChanged();
    }

    /**
     * 加载所有分组信息
     */
    public void loadGroupNames(String stockCode) {
        // The code is kept so that reloadNames and refreshGroups can query again without it.
        this.stockCode = stockCode;
        groupNames = PortfolioStore.getInstance().getGroupsOfStock(stockCode);
    }

    /**
     * 重新加载分组信息
     */
    public void reloadNames() {
        groupNames = PortfolioStore.getInstance().getGroupsOfStock(stockCode);
        notifyDataSetChanged();
    }

    public List<StockStructGroup> getGroups() {
        // Returns the adapter's own list; changing it changes the rows, and notifyDataSetChanged
        // must then be called.
        return groups;
    }

    /**
     * 刷新分组列表信息
     */
    public void reloadGroups() {
        groups.clear();
        List<StockStructGroup> groupList = GroupOpProxy.getInstance().getGroups();
        groups.addAll(groupList);
        notifyDataSetChanged();
    }

    /**
     * 获取列表大小
     */
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the group object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取行的视图
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取相应的分组信息
        GroupItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_stock_to_group_item, null);
            holder = new GroupItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.group_name);
            holder.addedView = (TextView) convertView.findViewById(R.id.is_added);
            holder.dividerView = convertView.findViewById(R.id.group_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemViewHolder) convertView.getTag();
        }

        holder.nameView.setText(groups.get(position).groupName);

        // 股票是否添加到该分组
        String id = groups.get(position).groupId;
        // Linear search of the membership list; for example, with memberships ["2", "5"] the row
        // whose groupId is "5" shows the marker.
        if (adapterType != AdapterType.SHOW) {
            boolean isContained = false;
            for (int i = 0; i < groupNames.size(); i++) {
                if (id.equals(groupNames.get(i))) {
                    isContained = true;
                    break;
                }
            }
            if (!isContained) {
                holder.addedView.setVisibility(View.GONE);
            } else {
                holder.addedView.setVisibility(View.VISIBLE);
                holder.addedView.setText(parent.getContext().getString(R.string.portfolio_has_in_group));
            }
        } else {
            holder.addedView.setVisibility(View.GONE);
        }

        // 最后一个不显示分割线
        holder.dividerView.setVisibility((position >= groups.size() - 1) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the row's views in the view's tag so that recycled rows skip findViewById.
     */
    final class GroupItemViewHolder {
        TextView nameView;
        TextView addedView;
        View dividerView;
    }
}
