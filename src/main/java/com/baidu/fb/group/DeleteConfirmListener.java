/*
 * Confirm button handler for the delete dialog. It removes the groups checked in the edit
 * fragment's manager, refreshes the bottom bar and closes the dialog, then leaves the edit screen
 * once no groups remain.
 */
package com.baidu.fb.group;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.portfolio.data.StockStructGroup;

import java.util.List;

final class DeleteConfirmListener implements View.OnClickListener {
    private DeleteGroupClickListener parent;

    DeleteConfirmListener(DeleteGroupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        List<StockStructGroup> checkedGroups = parent.fragment.groupManager.getCheckedGroups();
        if (checkedGroups.size() > 0) {
            GroupActivity.GroupManager manager = parent.fragment.groupManager;
            GroupActivity activity = parent.fragment.groupActivity;
            manager.deleteGroups(checkedGroups);
            parent.fragment.updateBottomBar();
            parent.fragment.loadingDialog.dismiss();
            // Checked after deletion, so deleting every group pops the now-empty edit fragment.
            if (parent.fragment.groupManager.isEmpty()) {
                parent.fragment.groupActivity.popFragment();
            }
        }
        ToastUtil.showToast(R.string.group_delete_success);
    }
}
