/*
 * Listener that ShareHelper attaches to each share menu. It clears SocialShare state when a share
 * ends and tells the user the outcome by toast.
 */
package com.baidu.fb.webview.widget;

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

final class ShareCallback implements ShareMediaListener {
    /**
     * Picking a target needs no action here; the outcome arrives through the other callbacks.
     */
    @Override
    public final void onMediaSelected(final MediaType mediaType) {

    }

    /**
     * All three onComplete variants behave the same and ignore any result payload.
     */
    @Override
    public final void onComplete() {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public final void onComplete(final JSONObject jsonObject) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    @Override
    public final void onComplete(final JSONArray jsonArray) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
    }

    /**
     * A failure logs the exception message before showing the failure toast.
     */
    @Override
    public final void onError(final BaiduException exception) {
        // 分享失败
        LogUtils.error(exception.getMessage());
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_fail);
    }

    /**
     * Cancellation only clears state and shows no toast.
     */
    @Override
    public final void onCancel() {
        // 分享被取消
        SocialShare.clean();
    }
}
