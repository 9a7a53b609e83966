/*
 * Handles the update dialog's "update now" button. If showNetworkErrorIfNeeded returns true, it
 * returns early and the dialog stays open. Otherwise it clears the saved need-update flag and
 * clears the person-tip flag unless a new-message reminder is pending. It then dismisses the
 * dialog, reports CONFIRM_UPDATE and starts the APK download from updateUrl.
 */
package com.baidu.fb.activity;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.upgrade.UpdateChecker;
import com.baidu.fb.widget.UpdateDialog;
import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;

final class UpdateNowClickListener implements View.OnClickListener {
    
    private MainActivity activity;
    
    private UpdateDialog dialog;
    
    private String updateUrl;
    
    UpdateNowClickListener(MainActivity activity,
            final UpdateDialog dialog, final String updateUrl) {
        this.activity = activity;
        this.dialog = dialog;
        this.updateUrl = updateUrl;
    }

    @Override
    public final void onClick(View v) {
        if (LoginHelper.showNetworkErrorIfNeeded(activity, true)) {
            return;
        }

        // Resets the flag that MainActivityUpdateCallback.onUpdateFound saved as true.
        LoginHelper.saveNeedUpdate(activity, false);
        if (!LoginHelper.hasNewMessageRemind()) {
            CommonEnv.setShowPersonTip(false);
        }
        dialog.dismiss();
        StatUpdateAgent.postUserChoice(activity, KirinConfig.CONFIRM_UPDATE, null);
        // The download starts only after the dialog is dismissed and the choice is reported.
        UpdateChecker.downloadApk(activity, updateUrl);
        LogUtil.recordUserTapEvent(activity, "A_Update_Now", "A_Update_Now");
    }
}
