/*
 * Handles the update dialog's "later" button. It dismisses the dialog, reports the LATER_UPDATE
 * choice to StatUpdateAgent, and logs a tap event. When constructed with finishActivity true, it
 * also finishes MainActivity and flushes StatLogger.
 */
package com.baidu.fb.activity;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.widget.UpdateDialog;
import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;

final class UpdateLaterClickListener implements View.OnClickListener {
    
    private MainActivity activity;
    
    private UpdateDialog dialog;
    
    private boolean finishActivity;
    
    UpdateLaterClickListener(MainActivity activity,
            UpdateDialog dialog, boolean finishActivity) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        StatUpdateAgent.postUserChoice(activity, KirinConfig.LATER_UPDATE, null);
        // The flush happens only on the finishing path, right after finish is requested.
        if (finishActivity) {
            activity.finish();
            StatLogger.flush(true);
        }
        // The tap event is recorded on both paths, after any finish call.
        LogUtil.recordUserTapEvent(activity, "A_Update_Next_Time", "A_Update_Next_Time");
    }
}
