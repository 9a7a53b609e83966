/*
 * Handles taps on the profile photo by starting the image picker from the info view's Context and
 * then recording a tap event; ShowPersonalBaseInfoView attaches it only when the shown profile is
 * the user's own.
 */
package com.baidu.fb.personal.ui;

import android.view.View;

import com.baidu.fb.activity.login.ImagePickerActivity;
import com.baidu.fb.common.util.LogUtil;

final class AvatarClickListener implements View.OnClickListener {
    private ShowPersonalBaseInfoView infoView;

    AvatarClickListener(ShowPersonalBaseInfoView view) {
        infoView = view;
    }

    @Override
    public final void onClick(View view) {
        ImagePickerActivity.start(infoView.context);
        LogUtil.recordUserTapEvent(infoView.context, "A_profiles_updateface", "A_profiles_updateface");
    }
}
