/*
 * Handles a tap on a message row and works directly on the activity's groups, adapter and footer
 * controls. In edit mode, a tap flips that message's checked flag and redraws the list. It then
 * sets the select-all box and the delete button's colour and count from the adapter's totals.
 * Outside edit mode, it copies the message's stock fields into an IntentListStruct and opens
 * either the big-event detail page or the stock detail page. Every click is reported as handled.
 */
package com.baidu.fb.remind.center;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.activity.StockBigEventDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import java.util.List;

/**
 * 
 * 消息列表点击事件回调处理
 *
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    private RemindMessageCenterActivity activity;
    ChildClickListener(RemindMessageCenterActivity activity) {
        this.activity = activity;
    }
    /* (non-Javadoc)
     * @see android.widget.ExpandableListView.OnChildClickListener#onChildClick(android.widget.ExpandableListView, android.view.View, int, int, long)
     */
    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // When there is no group data the tap does nothing, but it is still consumed, because the
        // method returns true at the end.
        if (activity.groups != null) {
            List<RemindMessage> messages = activity.groups.get(groupPosition).msgs;
            if (activity.adapter.isEditMode()) {
                messages.get(childPosition).checked = !messages.get(childPosition).checked;
                // 编辑状态下处理选中或取消选中
                activity.adapter.notifyDataSetChanged();
                // Both totals are counted again over all groups after the flip, so the select-all
                // box is ticked only when every message is checked. For example, 3 of 3 checked
                // ticks it and 2 of 3 clears it.
                int count = activity.adapter.countSelected();
                if (count == activity.adapter.countMessages()) {
                    activity.selectAllBox.setChecked(true);
                } else {
                    activity.selectAllBox.setChecked(false);
                }
                // Both branches write the same label with the current count. Only the colour
                // differs: selectedColor is used once at least one message is checked.
                if (count > 0) {
                    activity.deleteButton.setTextColor(activity.selectedColor);
                    activity.deleteButton.setText(String.format(
                            activity.getString(R.string.btn_delete_select), String.valueOf(count)));
                } else {
                    activity.deleteButton.setTextColor(activity.normalColor);
                    activity.deleteButton.setText(String.format(
                            activity.getString(R.string.btn_delete_select), String.valueOf(count)));
                }
            } else {
                // 非编辑状态下处理页面跳转
                RemindMessage msg = activity.groups.get(groupPosition).msgs.get(childPosition);
                if (msg != null) {
                    if (msg.msgType == 2) {
                        // 跳转大事详情
                        final IntentListStruct intent = new IntentListStruct();
                        // uniqueCode is the exchange joined directly to the stock code. asset
                        // arrives as text and goes through Integer.parseInt, so it must hold a
                        // decimal integer.
                        intent.uniqueCode = msg.exchange + msg.stockCode;
                        intent.name = msg.stockName;
                        intent.code = msg.stockCode;
                        intent.asset = Integer.parseInt(msg.asset);
                        intent.exchange = msg.exchange;
                        StockBigEventDetailActivity.launch(activity, 0, intent);
                    } else {
                        // 跳转个股详情
                        final IntentListStruct intent = new IntentListStruct();
                        intent.uniqueCode = msg.exchange + msg.stockCode;
                        intent.name = msg.stockName;
                        intent.code = msg.stockCode;
                        intent.asset = Integer.parseInt(msg.asset);
                        intent.exchange = msg.exchange;
                        // activity.activity is the field that onCreate sets to the activity
                        // itself.
                        StockDetailActivity.launch(activity.activity, intent);
                    }
                }
            }
        }
        // Returning true tells ExpandableListView that the click was consumed, on every path.
        return true;
    }
}
