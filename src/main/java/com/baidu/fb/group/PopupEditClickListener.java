/*
 * Edit footer handler. It closes the menu first, logs the tap, then opens the group screen in EDIT
 * mode with the group the menu was last shown for.
 */
package com.baidu.fb.group;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class PopupEditClickListener implements View.OnClickListener {

    private GroupPopupMenu popup;
    private Activity activity;

    PopupEditClickListener(GroupPopupMenu popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        LogUtil.recordUserTapEvent(activity, "A_mstk_gp_edit", "A_mstk_gp_edit");
        GroupActivity.startGroupActivityWithGroup(activity, GroupActivity.ACTION.EDIT, popup.group);
    }
}
