/*
 * Starts the APK download from the update dialog, and ignores a tap when the updating flag is
 * already set. AboutUpdateCallback.onError clears that flag again after a failed check.
 */
package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.upgrade.UpdateChecker;
import com.baidu.fb.widget.UpdateDialog;
import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;

final class UpdateNowClickListener implements View.OnClickListener {
    private AboutFragment fragment;

    private UpdateDialog dialog;

    private String url;

    UpdateNowClickListener(AboutFragment fragment, UpdateDialog dialog, String url) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        FbApplication instance = FbApplication.getInstance();
        // A true result stops the click here. On false, the dialog closes, the need-update flag is
        // cleared, the confirm choice is reported, the download from url starts and the tap is
        // logged, in that order.
        boolean flag = LoginHelper.getAndSetUpdating(instance, true);
        if (!flag) {
            dialog.dismiss();
            LoginHelper.saveNeedUpdate(fragment.getActivity(), false);
            StatUpdateAgent.postUserChoice(fragment.getActivity(), KirinConfig.CONFIRM_UPDATE, null);
            UpdateChecker.downloadApk(fragment.getActivity(), url);
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Update_Now", "A_Update_Now");
        }
    }
}
