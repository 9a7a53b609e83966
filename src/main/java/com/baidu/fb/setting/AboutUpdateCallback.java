/*
 * Reacts to the result of an update check started from AboutFragment. With no update, it shows a
 * toast, clears the stored need-update flag and refreshes the login tip. When an update is found,
 * it sets that flag, turns on the personal tip and opens the update dialog with the version name,
 * notes and download URL. On error, it clears the updating flag and re-enables the fragment's
 * update view so the user can check again.
 */
package com.baidu.fb.setting;

import android.support.v4.app.FragmentActivity;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.upgrade.UpdateChecker;

final class AboutUpdateCallback implements UpdateChecker.UpdateCallback {
    private AboutFragment fragment;

    AboutUpdateCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNoUpdate() {
        FragmentActivity activity = fragment.getActivity();
        // Skipped when the fragment is no longer attached, because getActivity then returns null.
        if (activity != null) {
            ToastUtil.showToast(activity, R.string.not_update);
            LoginHelper.saveNeedUpdate(activity, false);
            fragment.updateLoginTip();
        }
    }

    @Override
    public final void onUpdateFound(UpdateChecker.UpdateInfo info, boolean force) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            LoginHelper.saveNeedUpdate(activity, true);
            CommonEnv.setShowPersonTip(true);
            String title = fragment.getString(R.string.find_new_version) + info.versionName;
            String content = info.note;
            String url = info.appUrl;
            AboutFragment.showUpdateDialog(fragment, title, content, url);
        }
    }

    @Override
    public final void onError() {
        FbApplication instance = FbApplication.getInstance();
        LoginHelper.getAndSetUpdating(instance, false);
        fragment.updateView.setEnabled(true);
    }
}
