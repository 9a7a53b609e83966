/*
 * Receives the outcome of a share that ShareClickListener starts, and owns the shared bitmap.
 * Cancel, each completion callback and error all clear the SocialShare state and recycle the
 * bitmap; completion and error also show a toast.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.graphics.Bitmap;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.share.ShareMediaListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享结果回调，结束后回收分享图片
 */
final class ShareCallback implements ShareMediaListener {

    /**
     * The scaled card image; it must not be drawn after any of the ending callbacks has run.
     */
    private Bitmap bitmap;

    ShareCallback(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onCancel() {
        bitmap.recycle();
        SocialShare.clean();
    }

    @Override
    public void onComplete() {
        SocialShare.clean();
        bitmap.recycle();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public void onComplete(JSONArray array) {
        SocialShare.clean();
        bitmap.recycle();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
        bitmap.recycle();
    }

    @Override
    public void onComplete(JSONObject object) {
        SocialShare.clean();
        bitmap.recycle();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public void onError(BaiduException exception) {
        LogUtils.error("share failed: " + exception.toString());
        SocialShare.clean();
        bitmap.recycle();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_fail);
    }

    /**
     * Choosing a target is not an end state, so the bitmap is kept for the share that follows.
     */
    @Override
    public void onMediaSelected(MediaType mediaType) {
    }

}
