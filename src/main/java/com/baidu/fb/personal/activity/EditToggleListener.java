/*
 * Toggles edit mode from the action bar's right button. Entering it locks refresh and paging,
 * shows the delete bar and footer spacer and removes the left button; leaving it hands off to
 * resetView, which also reloads.
 */
package com.baidu.fb.personal.activity;

import android.view.View;

import com.baidu.fb.R;

/**
 * 编辑/完成按钮点击事件监听器实现类
 */
final class EditToggleListener implements View.OnClickListener {

    private CollectionActivity act;

    EditToggleListener(CollectionActivity act) {
        this.act = act;
    }

    @Override
    public final void onClick(View view) {
        act.editMode = !act.editMode;
        if (act.editMode) {
            act.pullListView.setPullRefreshEnabled(false);
            act.pullListView.setScrollLoadEnabled(false);
            act.deleteBar.setVisibility(View.VISIBLE);
            act.deleteBar.setDeleteButtonEnabled(false);
            act.actionBar.setRightTextZoneText(R.string.btn_finish);
            act.actionBar.setLeftZoneVisibility(View.INVISIBLE);
            act.actionBar.setLeftZoneImg(R.drawable.transparent);
            act.actionBar.setLeftZoneOnClickListener(null);
            act.footerView.setVisibility(View.VISIBLE);
            // Rebinding makes rows and headers show their checkboxes and markers now that editMode
            // is true.
            act.adapter.notifyDataSetChanged();
            act.updateRightZone();
        } else {
            act.resetView(true);
        }
    }
}
