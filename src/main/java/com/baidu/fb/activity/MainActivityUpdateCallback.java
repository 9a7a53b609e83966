/*
 * Receives update-check results for MainActivity. An error clears the person-tip flag. A found
 * update marks an unread notice, saves the need-update flag as true and shows the update dialog.
 * No update leaves everything as it is.
 */
package com.baidu.fb.activity;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.upgrade.UpdateChecker;

final class MainActivityUpdateCallback implements UpdateChecker.UpdateCallback {
    
    private MainActivity activity;
    
    MainActivityUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        CommonEnv.setShowPersonTip(false);
    }

    @Override
    public final void onUpdateFound(UpdateChecker.UpdateInfo ui, boolean jackpot) {
        // Marks the unread state first, so the person tip can reflect the pending update while the
        // dialog is up.
        MainActivity.onUnreadMessage(activity);
        LoginHelper.saveNeedUpdate(activity, true);

        // The dialog title is the find_new_version string with the version name appended directly,
        // with no separator added here.
        String versionDisplay = activity.getString(R.string.find_new_version) + ui.versionName;
        // The jackpot flag is passed through unchanged to the dialog.
        MainActivity.showUpdateDialog(activity, versionDisplay, ui.note, ui.appUrl, jackpot);
    }

    @Override
    public final void onNoUpdate() {
        
    }
}
