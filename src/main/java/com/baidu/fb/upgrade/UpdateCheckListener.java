/*
 * Receives the update agent's check result and routes it. A newer version is copied into an
 * UpdateInfo and posted to the owner's main-thread handler through ShowUpdateTask. Any other state
 * submits a server version request with message id 2004003, whose response the owner handles in
 * onMessage. For daily checks (showProgress true), every non-error result also increments the
 * per-day check counter, and the first one records the time.
 */
package com.baidu.fb.upgrade;

import android.content.Context;

import com.baidu.fb.util.UiUtil;
import com.baidu.fb.version.request.VersionRequest;
import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

/**
 * 检查升级结果
 */
final class UpdateCheckListener implements CheckUpdateListener {

    private Context context;
    private boolean showProgress;
    final UpdateChecker owner;

    UpdateCheckListener(UpdateChecker owner, Context context,
            boolean showProgress) {
        this.owner = owner;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void checkUpdateResponse(KirinCheckState state, HashMap<String, String> updateInfo) {
        if (state == KirinCheckState.NEWER_VERSION_FOUND) {
            UpdateChecker.UpdateInfo info = new UpdateChecker.UpdateInfo();
            info.note = updateInfo.get("note");
            info.appUrl = updateInfo.get("appurl");
            info.versionName = updateInfo.get("version");
            String type = updateInfo.get("updatetype"); // "2" 为强制升级
            
            owner.mainHandler.post(new ShowUpdateTask(this, info, type));

        } else {
            // 检查升级
            VersionRequest req = new VersionRequest(2004003);
            req.addParam("cversion", UiUtil.getVersionCode(context));
            req.addParam("package", context.getPackageName());
            owner.submitTask(req);
        }
        if (showProgress) { // daily check only
            if (state == KirinCheckState.ERROR_CHECK_VERSION) { // 检查失败,版本检查次数不增加
                // Nothing to do
            } else {
                int count = UpgradePrefs.getTodayUpdateCount(context);
                count++;
                UpgradePrefs.setTodayUpdateCount(context, count);
                // A count of 1 marks the first counted check since the counter was last reset to
                // 0, which starts the 24-hour window that UpdateChecker.checkUpdate measures.
                if (count == 1) {
                    UpgradePrefs.setFirstUpdateTimeToday(context, System.currentTimeMillis());
                }
            }
        }
    }
}
