/*
 * Create footer handler for logged-in users. It closes the menu and logs the tap, then opens the
 * group screen in NEW mode if the group limit allows. Otherwise it shows a two-button alert with
 * cancel and go-to-edit buttons.
 */
package com.baidu.fb.group;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.widget.TwoButtonDialog;

final class PopupNewClickListener implements View.OnClickListener {

    private GroupPopupMenu popup;
    private Activity activity;

    PopupNewClickListener(GroupPopupMenu popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        LogUtil.recordUserTapEvent(activity, "A_mstk_gp_listnew", "A_mstk_gp_listnew");
        if (GroupOpProxy.getInstance().canAddMoreGroups()) {
            GroupActivity.startGroupActivityWithGroup(activity, GroupActivity.ACTION.NEW, popup.group);
        } else {
            // Each button listener holds this dialog so it can act on it; the ok listener also
            // gets the activity.
            TwoButtonDialog dialog = new TwoButtonDialog(activity);
            dialog.setTitleText(activity.getString(R.string.alert_group_too_many))
                    .setCancelButton(activity.getString(R.string.btn_cancel),
                            new DismissDialogClickListener(dialog))
                    .setOkButton(activity.getString(R.string.btn_goto_edit),
                            new EditGroupClickListener(dialog, activity));
            dialog.show();
        }
    }
}
