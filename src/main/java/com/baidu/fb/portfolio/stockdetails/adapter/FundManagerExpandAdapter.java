/*
 * Shows a fund manager's funds as an expandable list with up to two groups: funds managed now and
 * funds managed before. The constructor adds a group only when its list is non-empty, so there can
 * be zero, one or two groups, and group 0 is the "before" group when there are no current funds.
 * Each group's ManagementInfo is not real manager data; its five string fields hold the header
 * labels that getGroupView shows in column order. getChildView compares a group's managerName with
 * the "current" and "before" label strings to choose how the row is filled. Child rows alternate
 * their background using a theme color that is read once in the constructor.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.data.ManagementInfo;

import dalberen.pb.Management;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金经理，基金经理列表显示视图,内，外盘股详，基金相同的界面显示
 * 
 */
public final class FundManagerExpandAdapter extends BaseExpandableListAdapter {
    /**
     * 用于设置具体选项布局文件
     * 
     */
    final class ChildViewHolder {
        /**
         * In current-fund rows this shows the on-duty time; in earlier-fund rows it shows the
         * start and end times on two lines.
         */
        TextView timeView;

        /**
         * In current-fund rows this shows the number of days on duty; in earlier-fund rows it
         * shows the fund name.
         */
        TextView daysView;

        /**
         * Tenure return, set through setPercentTextColor for both group kinds.
         */
        TextView returnView;

        /**
         * CSI300 comparison value, set the same way as the return column.
         */
        TextView hsView;
    }

    /**
     * 用于设置分组布局文件
     * 
     */
    final class GroupViewHolder {
        /**
         * Receives managerName, which holds the group's title label.
         */
        TextView titleView;

        TextView timeView;

        TextView daysView;

        TextView returnView;

        TextView hsView;
    }

    /**
     * 分组数据
     */
    private List<ManagementInfo> groups = new ArrayList<ManagementInfo>();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 间隔行颜色
     */
    private int highlightColor;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param currentFundManagers 当前所管理的基金
     * @param beforeFundManagers 之前管理过的基金
     */
    public FundManagerExpandAdapter(Context context, List<Management> currentFundManagers,
            List<Management> beforeFundManagers) {
        // 初始化成员
        this.context = context;

        // One theme attribute is requested, so index 0 in getColor below refers to
        // tableIntervalRowColor.
        final int[] attrs = new int[] {
            R.attr.tableIntervalRowColor
        };
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // If the theme does not define the attribute, highlighted rows fall back to transparent
        // and look the same as the other rows.
        highlightColor = ta.getColor(0, Color.TRANSPARENT);
        // The TypedArray is returned to the framework right after the single read; it must not be
        // used after this call.
        ta.recycle();

        groups.clear();
        // A null or empty list adds no group at all, rather than an empty group with only a
        // header.
        if (currentFundManagers != null && currentFundManagers.size() > 0) {
            ManagementInfo temp = new ManagementInfo();
            temp.managements = currentFundManagers;
            // The fields are reused as column headers: managerName is the group title, fundCode
            // the time column, title the days column, startDate the return column and endDate the
            // CSI300 column. managerName also tells getChildView which kind of group this is.
            temp.managerName = context.getResources().getString(
                    R.string.stockdetails_fmanager_current_result_label);
            temp.fundCode = context.getResources().getString(R.string.stockdetails_fmanager_office_date_label);
            temp.title = context.getResources().getString(R.string.stockdetails_fmanager_office_days_label);
            temp.startDate = context.getResources().getString(R.string.stockdetails_fmanager_office_return_label);
            temp.endDate = context.getResources().getString(R.string.stockdetails_fmanager_sh300_label);
            groups.add(temp);
        }

        if (beforeFundManagers != null && beforeFundManagers.size() > 0) {
            ManagementInfo temp = new ManagementInfo();
            temp.managements = beforeFundManagers;
            // For earlier funds the second column header is the fund-name label, which matches
            // getChildView putting fundName in daysView.
            temp.managerName = context.getResources().getString(R.string.stockdetails_fmanager_before_fund_label);
            temp.fundCode = context.getResources().getString(R.string.stockdetails_fmanager_date_label);
            temp.title = context.getResources().getString(R.string.stockdetails_fmanager_name_label);
            temp.startDate = context.getResources().getString(R.string.stockdetails_fmanager_office_return_label);
            temp.endDate = context.getResources().getString(R.string.stockdetails_fmanager_sh300_label);
            groups.add(temp);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The groups field is set at declaration and never reassigned, so the null check that
        // matters is on managements. An out-of-range position throws instead of returning null.
        return (groups != null && groups.get(groupPosition).managements != null) ? groups.get(groupPosition).managements
                .get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position; hasStableIds returns false, so ids are not treated as
        // lasting identities.
        return childPosition;
    }

    /**
     * 获取具体选项的视图
     * 
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // The holder is created once for each inflated view and stored in its tag. A recycled
        // convertView must come from this adapter's child layout, or the cast fails.
        ChildViewHolder holder;

        // 获取holder对象
        if (null == convertView) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_manager_expand_child, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandChildTime);
            holder.daysView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandChildDays);
            holder.returnView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandChildReturn);
            holder.hsView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandChildHS);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Record for this row; its fields fill the columns below according to the group kind.
        Management temp = groups.get(groupPosition).managements.get(childPosition);

        // 设置文本信息
        // 当前管理的基金
        if (groups.get(groupPosition).managerName.equals(context.getResources().getString(
                R.string.stockdetails_fmanager_current_result_label))) {

            // Current-fund branch: time as given, then the day count.
            LoginHelper.setTextOrDefault(holder.timeView, temp.onDutyTime);
            TextView daysView = holder.daysView;
            int onDutyDays = temp.onDutyDays;
            LoginHelper.checkNotNull(daysView);
            // 任职天数为0时显示占位符
            if (onDutyDays == 0) {
                // A day count of 0 is shown as "--" and not as "0"; for example, 0 shows "--" and
                // 37 shows "37".
                daysView.setText("--");
            } else {
                daysView.setText(String.valueOf(onDutyDays));
            }

        } else if (groups.get(groupPosition).managerName.equals(context.getResources().getString(
                R.string.stockdetails_fmanager_before_fund_label))) {
            // 时间需要两行
            String days = LoginHelper.emptyToDash(temp.onDutyTime) + "\n"
                    + LoginHelper.emptyToDash(temp.offDutyTime);
            // Start and end times are joined with a newline so that one cell holds both, each
            // passed through emptyToDash first.
            LoginHelper.setTextOrDefault(holder.timeView, days);
            LoginHelper.setTextOrDefault(holder.daysView, temp.fundName);
        }

        // The return and CSI300 cells are set outside both branches, so they are filled for either
        // group kind.
        LoginHelper.setPercentTextColor(context, temp.onDutyReturn.floatValue(), holder.returnView, true);
        LoginHelper.setPercentTextColor(context, temp.CSI300.floatValue(), holder.hsView, true);

        // 高亮行,间隔行变色
        if (childPosition % 2 == 1) {
            // Odd positions (1, 3, 5, ...) get the highlight color. The even branch resets to
            // transparent because a recycled view may still carry an odd row's background.
            convertView.setBackgroundColor(highlightColor);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose managements list is null reports zero children.
        return (groups != null && groups.get(groupPosition).managements != null) ? groups.get(groupPosition).managements
                .size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the ManagementInfo that holds this group's header labels.
        return (groups == null) ? null : (ManagementInfo) groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Either 0, 1 or 2, depending on which input lists were non-empty.
        return (groups == null) ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // As with children, the group id is just its position.
        return groupPosition;
    }

    /**
     * 获取分组的视图
     * 
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // 获取holder对象
        if (null == convertView) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_manager_expand_group, null);
            // Views are looked up once, when the group layout is inflated; recycled views reuse
            // them through the tag.
            holder.titleView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandGroupTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandGroupTime);
            holder.daysView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandGroupDays);
            holder.returnView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandGroupReturn);
            holder.hsView = (TextView) convertView.findViewById(R.id.stockDetailFundMangerExpandGroupHS);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        ManagementInfo temp = groups.get(groupPosition);

        // 设置文本信息
        holder.titleView.setText(temp.managerName);
        holder.timeView.setText(temp.fundCode);
        holder.daysView.setText(temp.title);
        holder.returnView.setText(temp.startDate);
        holder.hsView.setText(temp.endDate);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

}
