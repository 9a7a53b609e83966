/*
 * Portrait load callback for ShowPersonalBaseInfoView, used only when the shown profile is the
 * user's own. On success it triggers a user-info fetch and sets the photo, falling back to the day
 * or night default picture when the bitmap is null or recycled; errors are logged and the photo is
 * left as it was.
 */
package com.baidu.fb.personal.ui;

import android.graphics.Bitmap;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.common.account2.PortraitListener;

final class PersonalPortraitCallback implements PortraitListener {
    private ShowPersonalBaseInfoView infoView;

    PersonalPortraitCallback(ShowPersonalBaseInfoView showPersonalBaseInfoView) {
        infoView = showPersonalBaseInfoView;
    }

    @Override
    public final void onStatus(int errorCode) {
        LogUtils.error("errcode:\n" + errorCode + "load user portrait failed!!! ");
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // Called before the bitmap check, so it runs on every completed load, even one with no
        // usable image.
        CommentManager.fetchUserInfo();
        if (bitmap == null || bitmap.isRecycled()) {
            infoView.photoView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.personal_image_default, R.drawable.personal_image_default_dark));
            return;
        }
        infoView.photoView.setImageBitmap(bitmap);
    }
}
