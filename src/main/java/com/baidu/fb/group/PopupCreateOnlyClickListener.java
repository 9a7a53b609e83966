/*
 * Handler for the create-only footer, which is shown to users who are not logged in. It closes the
 * menu, logs the tap and opens the group screen in NEW mode with the menu's current group, without
 * checking the group limit.
 */
package com.baidu.fb.group;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class PopupCreateOnlyClickListener implements View.OnClickListener {

    private GroupPopupMenu popup;
    private Activity activity;

    PopupCreateOnlyClickListener(GroupPopupMenu popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        LogUtil.recordUserTapEvent(activity, "A_mstk_gp_listnew", "A_mstk_gp_listnew");
        GroupActivity.startGroupActivityWithGroup(activity, GroupActivity.ACTION.NEW, popup.group);
    }
}
