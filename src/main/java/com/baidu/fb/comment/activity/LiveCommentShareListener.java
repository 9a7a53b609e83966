/*
 * Share callbacks for the live comment page. Every callback calls SocialShare.clean first. The
 * three onComplete forms then show the success toast, an error shows the failure toast, and a
 * cancel shows nothing.
 */
package com.baidu.fb.comment.activity;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.share.ShareMediaListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播评论页分享回调
 */
final class LiveCommentShareListener implements ShareMediaListener {

    @Override
    public void onComplete(JSONObject values) {
        // clean runs on every outcome, including cancel, so share state is released however the
        // share ends.
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public void onMediaSelected(MediaType mediaType) {
        switch (mediaType) {
        default:
            break;
        }
    }

    @Override
    public void onError(BaiduException e) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_fail);
    }

    @Override
    public void onComplete(JSONArray array) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public void onComplete() {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public void onCancel() {
        SocialShare.clean();
    }
}
