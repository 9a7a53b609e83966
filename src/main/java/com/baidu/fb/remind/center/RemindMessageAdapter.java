/*
 * Supplies date groups and their messages to an ExpandableListView, with one header row per
 * DateGroup and one child row per RemindMessage. It holds the same groups list as the activity, so
 * the activity changes that list and then calls notifyDataSetChanged. The edit-mode flag decides
 * whether child rows show a checkbox. The checked state itself lives on each message, and the
 * counting, selection and clearing helpers walk every group to read or reset it.
 */
package com.baidu.fb.remind.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import java.util.List;

/**
 * 
 * 提醒消息列表适配器
 * 
 */
public final class RemindMessageAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Stored as given, not copied, so changes the caller makes to this list appear at the next
     * redraw.
     */
    private List<DateGroup> groups;
    private boolean editMode = false;

    public RemindMessageAdapter(Context context, List<DateGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Treats a null list and an empty list alike, so for both the helpers below return 0 or false,
     * or do nothing.
     */
    private boolean hasNoGroups() {
        return groups == null || groups.size() <= 0;
    }
    /**
     * 设置编辑模式
     * @param editMode
     */
    public final void setEditMode(boolean editMode) {
        // Only stores the flag. Callers must call notifyDataSetChanged so that rows show or hide
        // their checkboxes.
        this.editMode = editMode;
    }

    /**
     * 是否是编辑模式
     * @return
     */
    public final boolean isEditMode() {
        return editMode;
    }

    /**
     * 计算消息条数
     * @return
     */
    public final int countMessages() {
        int count = 0;
        if (!hasNoGroups()) {
            for (DateGroup group : groups) {
                // Adds up the sizes of all groups; for example, groups of 2 and 3 messages give 5.
                count += group.msgs.size();
            }
        }
        return count;
    }

    /**
     * 计算选中的消息
     * @return
     */
    public final int countSelected() {
        int count = 0;
        if (!hasNoGroups()) {
            for (DateGroup g : groups) {
                for (RemindMessage info : g.msgs) {
                    if (info.checked) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 是否有选中的Message
     * @return
     */
    public final boolean hasSelected() {
        // The break leaves only the inner loop, so later groups are still scanned, but once the
        // result is true it stays true.
        boolean anyChecked = false;
        if (!hasNoGroups()) {
            for (DateGroup g : groups) {
                for (RemindMessage info : g.msgs) {
                    if (info.checked) {
                        anyChecked = true;
                        break;
                    }
                }
            }
        }
        return anyChecked;
    }

    /**
     * 取消所有选中
     */
    public final void clearSelection() {
        if (!hasNoGroups()) {
            for (DateGroup item : groups) {
                List<RemindMessage> list = item.msgs;
                for (RemindMessage info : list) {
                    info.checked = false;
                }
            }
        }
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // A null groups list or null msgs gives null instead of throwing, but a position out of
        // range still throws from List.get.
        return groups == null ? null
                : groups.get(groupPosition).msgs == null ? null : groups
                        .get(groupPosition).msgs.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        // A recycled row carries its ChildHolder as its tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null) {
            holder = new ChildHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater
                    .inflate(R.layout.remind_message_center_item_child, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.nameText);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.timeText);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.contentText);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        RemindMessage info = groups.get(groupPosition).msgs.get(childPosition);
        holder.nameView.setText(info.stockName);
        holder.contentView.setText(info.content);
        holder.timeView.setText(StockFormatter
                .formatHourMinute(info.remindTime));
        // The checked state is set on every bind, including recycled rows, so a reused row never
        // keeps the tick of the message it showed before.
        holder.checkBox.setChecked(info.checked);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    final class ChildHolder {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        CheckBox checkBox;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return groups == null ? 0
                : groups.get(groupPosition).msgs == null ? 0 : groups
                        .get(groupPosition).msgs.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Returns no view when the list is null; getGroupCount reports 0 in that case.
        if (groups == null) {
            return null;
        }
        if (convertView == null) {
            holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.remind_message_center_group_header,
                    null);

            holder.dateView = (TextView) convertView.findViewById(R.id.dateTv);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        DateGroup group = groups.get(groupPosition);
        holder.dateView.setText(group.date);
        return convertView;
    }

    final class GroupHolder {
        TextView dateView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }
}
