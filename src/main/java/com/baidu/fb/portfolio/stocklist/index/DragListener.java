/*
 * Handles drag-to-reorder in the index grid. A drag start records the dragged cell so the adapter
 * hides it, and each move shifts that item inside the popup's index list. The drag end saves the
 * new order to a string cache keyed by group, copies the first index into the group's stored
 * index, notifies the change listener and restarts data polling. Every step reads and writes the
 * popup's list, drag position, adapter and order keys directly, so each change shows on the next
 * adapter refresh.
 */
package com.baidu.fb.portfolio.stocklist.index;

import android.view.View;
import android.view.View.MeasureSpec;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.draggridview.DragGridView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockIndex;
import com.baidu.fb.portfolio.data.StockStructGroup;

import dalberen.pb.MyIndex;

final class DragListener implements DragGridView.OnDragListener {
    private StockIndexPopup popup;

    private DragGridView gridView;

    DragListener(StockIndexPopup popup, DragGridView gridView) {
        this.popup = popup;
        this.gridView = gridView;
    }

    @Override
    public final void onDragEnd() {
        // Resetting to -1 makes the adapter show every cell again and lets network responses
        // refresh the list again.
        popup.dragPosition = -1;
        // Each key is exchange plus stock code followed by ';', the same format loadSavedOrder
        // reads back. For example, exchange A with code 1 and exchange B with code 2 give
        // "A1;B2;", which splits into the keys A1 and B2.
        StringBuilder ordered = new StringBuilder();
        for (MyIndex index : popup.stockIndexes) {
            ordered.append(index.exchange + index.stockCode + ";");
        }

        popup.orderedKeys = ordered.toString().split(";");
        LoginHelper.getStringCache().put("INDEX_ORDER_PREFIX_" + popup.groupId,
                ordered.toString());

        if (popup.stockIndexes.size() > 0 && popup.stockIndexes.get(0) != null) {
            // 调整完指数顺序后，首位显示市场指数
            MyIndex firstIndex = popup.stockIndexes.get(0);
            // When the group is not found, a new one is built with position 0, so the first index
            // is still saved.
            StockStructGroup group = GroupOpProxy.getInstance().findGroupById(popup.groupId);
            if (group == null) {
                group = new StockStructGroup();
                group.groupId = popup.groupId;
                group.position = 0;
            }
            // A group read back from the store carries no index (StockGroupDao keeps none): it
            // gets one as a new group does.
            if (group.stockIndex == null) {
                group.stockIndex = new StockIndex();
            }
            group.stockIndex.stockCode = firstIndex.stockCode;
            group.stockIndex.stockName = firstIndex.stockName;
            group.stockIndex.stockStatus = firstIndex.stockStatus;
            group.stockIndex.asset = firstIndex.asset;
            group.stockIndex.exchange = firstIndex.exchange;
            group.stockIndex.netChange = firstIndex.netChange;
            group.stockIndex.netChangeRatio = firstIndex.netChangeRatio;
            group.stockIndex.close = firstIndex.close;
            GroupOpProxy.getInstance().updateGroup(group);

            if (popup.changeListener != null) {
                popup.changeListener.onIndexGroupChanged(group);
            }
        }

        popup.adapter.notifyDataSetChanged();

        // 重新获取指数数据
        popup.requestIndexData();
    }

    @Override
    public final void onDragStart(int position) {
        popup.dragPosition = position;
        LogUtil.recordUserTapEvent(popup.activity, "A_MyStk_Index_LongPress",
                "A_MyStk_Index_LongPress");
        popup.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemMoved(int oldPosition, int newPosition) {
        popup.dragPosition = newPosition;
        if (oldPosition < newPosition) {
            // Moving forward inserts a copy one past the target and then removes the old slot,
            // which shifts the item back to newPosition. For example, [a,b,c] moved from 0 to 2
            // becomes [a,b,c,a] after the add and [b,c,a] after the remove.
            popup.stockIndexes.add(newPosition + 1, popup.stockIndexes.get(oldPosition));
            popup.stockIndexes.remove(oldPosition);
        } else {
            // Moving backward inserts at the target first, which shifts the old item one place
            // right, so it is removed at oldPosition + 1. For example, [a,b,c] moved from 2 to 0
            // becomes [c,a,b,c] and then [c,a,b].
            popup.stockIndexes.add(newPosition, popup.stockIndexes.get(oldPosition));
            popup.stockIndexes.remove(oldPosition + 1);
        }

        popup.adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View getDragView(int position) {
        // Builds a fresh cell that is not attached to the grid, hides its divider, and lays it out
        // at a third of the screen width, the column width that gridMargin also assumes.
        View view = popup.adapter.getView(position, null, gridView);
        ((StockIndexPopup.IndexAdapter.ViewHolder) view.getTag()).dividerView
                .setVisibility(View.INVISIBLE);
        view.measure(
                MeasureSpec.makeMeasureSpec(
                        DisplayUtils.getScreenWidth(view.getContext()) / 3,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public final boolean canDrag(int position) {
        // Only real index cells can be dragged; padding cells past the list size are refused.
        return position >= 0 && position < popup.stockIndexes.size();
    }

}
