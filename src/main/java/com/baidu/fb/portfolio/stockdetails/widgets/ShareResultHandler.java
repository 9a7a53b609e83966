/*
 * Reacts to the outcome of sharing a bitmap through the social share SDK. Picking a platform only
 * logs a tap event. Each ending of the share (cancel, any of the three complete variants, or
 * error) clears the SDK state and recycles the bitmap, with a toast on success or failure.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.graphics.Bitmap;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.share.ShareMediaListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享结果的回调
 */
final class ShareResultHandler implements ShareMediaListener {

    /**
     * The handler takes over this bitmap: it is recycled when the share ends, so callers must not
     * draw it afterwards.
     */
    private Bitmap shareBitmap;

    ShareResultHandler(final Bitmap bitmap) {
        this.shareBitmap = bitmap;

    }

    @Override
    public final void onMediaSelected(final MediaType mediaType) {

        // Only the five listed platforms are logged, and each uses the same string as both event
        // id and label. Any other media type falls to default and records nothing.
        switch (mediaType) {

            case WEIXIN_FRIEND:
                LogUtil.recordUserTapEvent(FbApplication.getInstance(), "A_stkshare_WXclick",
                        "A_stkshare_WXclick");
                break;
            case WEIXIN_TIMELINE:
                LogUtil.recordUserTapEvent(FbApplication.getInstance(),
                        "A_stkshare_Wxcircleclick", "A_stkshare_Wxcircleclick");
                break;
            case SINAWEIBO:
                LogUtil.recordUserTapEvent(FbApplication.getInstance(), "A_stkshare_WeiBoclick",
                        "A_stkshare_WeiBoclick");
                break;
            case QQFRIEND:
                LogUtil.recordUserTapEvent(FbApplication.getInstance(), "A_stkshare_Qqfriclick",
                        "A_stkshare_Qqfriclick");
                break;
            case QZONE:
                LogUtil.recordUserTapEvent(FbApplication.getInstance(), "A_stkshare_Qqzoneclick",
                        "A_stkshare_Qqzoneclick");
                break;
            default:
                break;
        }

    }

    @Override
    public final void onCancel() {
        // Cancel cleans up like the other endings but shows no toast.
        SocialShare.clean();
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Override
    public final void onComplete() {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }

    }

    /**
     * All three onComplete overloads behave the same; the result payload the SDK passes is never
     * read.
     */
    @Override
    public final void onComplete(JSONArray result) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }

    }

    @Override
    public final void onComplete(JSONObject result) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_complete);
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }

    }

    @Override
    public final void onError(BaiduException exception) {
        SocialShare.clean();
        // Errors show the failure toast, and the exception itself is not inspected.
        ToastUtil.showToast(FbApplication.getInstance(), R.string.share_fail);
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }
}
