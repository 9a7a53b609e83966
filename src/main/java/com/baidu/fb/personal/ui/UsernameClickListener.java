/*
 * Click handler for the edit-name button that opens the screen for filling in a username and
 * records a tap event; ShowPersonalBaseInfoView attaches it only on the user's own profile.
 */
package com.baidu.fb.personal.ui;

import android.view.View;

import com.baidu.fb.activity.login.FillUnameActivity;
import com.baidu.fb.common.util.LogUtil;

final class UsernameClickListener implements View.OnClickListener {
    private ShowPersonalBaseInfoView infoView;

    UsernameClickListener(ShowPersonalBaseInfoView view) {
        infoView = view;
    }

    @Override
    public final void onClick(View view) {
        FillUnameActivity.start(infoView.context);
        LogUtil.recordUserTapEvent(infoView.context, "A_profiles_fillusername", "A_profiles_fillusername");
    }
}
