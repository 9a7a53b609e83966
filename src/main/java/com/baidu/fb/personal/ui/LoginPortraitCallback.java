/*
 * Receives the result of loading the logged-in user's portrait for LoginView: failures are only
 * logged, while a completed load triggers a user-info fetch and sets the portrait image. A null or
 * recycled bitmap falls back to the default picture for the current day or night mode.
 */
package com.baidu.fb.personal.ui;

import android.graphics.Bitmap;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.common.account2.PortraitListener;

final class LoginPortraitCallback implements PortraitListener {
    private LoginView loginView;

    LoginPortraitCallback(LoginView view) {
        loginView = view;
    }

    @Override
    public final void onStatus(int errorCode) {
        // The portrait view is left unchanged here and keeps whatever image it already shows.
        LogUtils.error("errcode:\n" + errorCode + "load user portrait failed!!! ");
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // Runs before the bitmap check, so the fetch happens even when no usable bitmap came back.
        CommentManager.fetchUserInfo();
        if (bitmap == null || bitmap.isRecycled()) {
            loginView.portraitView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.personal_image_default, R.drawable.personal_image_default_dark));
            return;
        }
        loginView.portraitView.setImageBitmap(bitmap);
    }
}
