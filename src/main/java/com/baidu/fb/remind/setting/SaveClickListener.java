/*
 * Save button handler. It logs the tap, then shows the session-expired dialog when no user is
 * logged in. Otherwise, when the retried flag is set, the form is validated and saved only if
 * validateAll passes, and the popup is dismissed either way; when the flag is false it just calls
 * finishWithResult.
 */
package com.baidu.fb.remind.setting;

import android.view.View;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;

final class SaveClickListener implements View.OnClickListener {

    private RemindSettingActivity activity;

    SaveClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_AlertSetting_Save",
                "A_AlertSetting_Save");
        if (LoginSession.getInstance().isLoggedIn()) {
            if (activity.retried) {
                if (RemindSettingActivity.validateAll(activity)) {
                    RemindSettingActivity.saveRemind(activity);
                }
                activity.dismissPopup();
            } else {
                activity.finishWithResult();
            }
        } else {
            RemindSettingActivity.showSessionExpiredDialog(activity);
        }
    }

}
