package com.baidu.fb.feedback;

import android.graphics.Bitmap;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.ufosdk.UfoSDK;

/**
 * 加载用户头像以后设置为反馈页的用户头像
 */
final class UserPortraitCallback implements PortraitListener {

    @Override
    public final void onStatus(int errcode) {
        LogUtils.error("errcode:\n" + errcode + "load user portrait failed!!! ");
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // The user info is fetched on every load callback, even when the bitmap is unusable.
        CommentManager.fetchUserInfo();
        // 如果用户头像加载成功则设置给UfoSDK
        if (bitmap != null && !bitmap.isRecycled()) {
            UfoSDK.setCurrentUserIcon(bitmap);
        }
    }
}
