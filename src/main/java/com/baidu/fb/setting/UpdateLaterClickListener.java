/*
 * Handles postponing an update from the update dialog. It closes the dialog, reports the later
 * choice to StatUpdateAgent and records a tap event. Unlike UpdateNowClickListener, it leaves the
 * stored need-update flag untouched.
 */
package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.widget.UpdateDialog;
import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;

final class UpdateLaterClickListener implements View.OnClickListener {
    private AboutFragment fragment;

    private UpdateDialog dialog;

    UpdateLaterClickListener(AboutFragment fragment, UpdateDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        StatUpdateAgent.postUserChoice(fragment.getActivity(), KirinConfig.LATER_UPDATE, null);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Update_Next_Time", "A_Update_Next_Time");
    }
}
