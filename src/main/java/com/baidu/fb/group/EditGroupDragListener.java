/*
 * Drag-sort callback for the group list. Each completed move is logged as a user tap event, then
 * passed as a from/to index pair to the fragment's groupManager.moveGroup.
 */
package com.baidu.fb.group;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.draglistview.DragSortListView;

final class EditGroupDragListener implements DragSortListView.DragMoveListener {
    private EditGroupFragment fragment;

    EditGroupDragListener(final EditGroupFragment editGroupFragment) {
        this.fragment = editGroupFragment;
    }

    @Override
    public final void onItemMoved(final int from, final int to) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_gped_drag", "A_gped_drag");
        fragment.groupManager.moveGroup(from, to);
    }
}
