/*
 * Reacts to the share flow started from a NewsActivity. When the user picks a share target, it
 * records a tap event whose name depends on both the target and the activity's startForm. Every
 * ending, whether cancel, success or error, then clears the SocialShare state. Success and error
 * also show a toast through the application instance.
 */
package com.baidu.fb.news.activity;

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
 * 新闻页面分享listener
 *
 */
final class NewsShareListener implements ShareMediaListener {

    private NewsActivity activity;

    NewsShareListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public final void onMediaSelected(MediaType mediaType) {
        // Only five targets are logged, and any other media type falls through the switch without
        // recording anything. For each of the five, a startForm of 5 or 6 selects the bjh-prefixed
        // event name and any other value selects the A_News_D_Share name. Both arguments to
        // recordUserTapEvent carry the same string.
        switch (mediaType) {
            case SINAWEIBO:
                if (activity.startForm == 6 || activity.startForm == 5) {
                    LogUtil.recordUserTapEvent(activity, "A_News_bjh_share_WeiBoclick", "A_News_bjh_share_WeiBoclick");
                } else {
                    LogUtil.recordUserTapEvent(activity, "A_News_D_Share_Weibo", "A_News_D_Share_Weibo");
                }
                break;
            case QQFRIEND:
                if (activity.startForm == 6 || activity.startForm == 5) {
                    LogUtil.recordUserTapEvent(activity, "A_News_bjh_share_Qqfriclick", "A_News_bjh_share_Qqfriclick");
                } else {
                    LogUtil.recordUserTapEvent(activity, "A_News_D_Share_QQ", "A_News_D_Share_QQ");
                }
                break;
            case QZONE:
                if (activity.startForm == 6 || activity.startForm == 5) {
                    LogUtil.recordUserTapEvent(activity, "A_News_bjh_share_Qqzoneclick", "A_News_bjh_share_Qqzoneclick");
                } else {
                    LogUtil.recordUserTapEvent(activity, "A_News_D_Share_Qzone", "A_News_D_Share_Qzone");
                }
                break;
            case WEIXIN_FRIEND:
                if (activity.startForm == 6 || activity.startForm == 5) {
                    LogUtil.recordUserTapEvent(activity, "A_News_bjh_share_Wxfriclick", "A_News_bjh_share_Wxfriclick");
                } else {
                    LogUtil.recordUserTapEvent(activity, "A_News_D_Share_Wechat_F", "A_News_D_Share_Wechat_F");
                }
                break;
            case WEIXIN_TIMELINE:
                if (activity.startForm == 6 || activity.startForm == 5) {
                    LogUtil.recordUserTapEvent(activity, "A_News_bjh_share_Wxcircleclick", "A_News_bjh_share_Wxcircleclick");
                } else {
                    LogUtil.recordUserTapEvent(activity, "A_News_D_Share_Wechat", "A_News_D_Share_Wechat");
                }
                break;
        }
    }

    @Override
    public final void onCancel() {
        // Cancelling clears the share state but shows no toast, unlike the completion and error
        // callbacks.
        SocialShare.clean();
    }

    @Override
    public final void onComplete(JSONObject response) {
        SocialShare.clean();
        // The toast is shown with the application instance, not with the activity held by this
        // listener.
        ToastUtil.showToast(FbApplication.getInstance(),
                R.string.share_complete);
    }

    /**
     * Behaves the same as the JSONObject overload; the response content is not read.
     */
    @Override
    public final void onComplete(JSONArray response) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(),
                R.string.share_complete);
    }

    @Override
    public final void onComplete() {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(),
                R.string.share_complete);
    }

    /**
     * Errors clear the share state like the other endings but show share_fail instead of
     * share_complete.
     */
    @Override
    public final void onError(BaiduException e) {
        SocialShare.clean();
        ToastUtil.showToast(FbApplication.getInstance(),
                R.string.share_fail);
    }
}
