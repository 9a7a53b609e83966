/*
 * Opens the share menu for web content and, separately, runs the comment-detail network request as
 * a MessageTask configuration. The three share entry points build a ShareMenu from their inputs,
 * with night mode taken from CommonEnv. All three go through executeShare, which attaches a
 * ShareCallback. The run method sends the request when the network is up, caches good results by
 * comment id, and wraps the outcome with its error code and text in a ContentRequest.
 */
package com.baidu.fb.webview.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.request.CommentDetailLegacyRequest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.share.ShareMenu;
import com.baidu.fb.webview.data.ShareHtmlData;

import dalberen.pb.CommentDetail;

import java.net.URLDecoder;

public final class ShareHelper implements MessageTask.TaskConfig{

    public static void share(final Activity activity, final ShareHtmlData shareData) {
        // A null payload shows the failure toast instead of opening an empty menu.
        if (shareData == null) {
            ToastUtil.showToast(FbApplication.getInstance(), R.string.share_fail);
            return;
        }

        ShareMenu shareMenu = new ShareMenu(activity, shareData.title,
                shareData.url, shareData.imgUrl, CommonEnv.getNightMode());

        executeShare(shareMenu);
    }

    public static void shareEncodedUrl(final Activity activity, final String encodedUrl, final String title) {
        String url = null;
        try {
            // Decodes the URL-encoded link as UTF-8. A malformed escape throws, and that is logged
            // and reported as a failed share.
            url = URLDecoder.decode(encodedUrl, "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
            ToastUtil.showToast(FbApplication.getInstance(), R.string.share_fail);
            return;
        }

        ShareMenu shareMenu = new ShareMenu(activity, title,
                url, CommonEnv.getNightMode());

        executeShare(shareMenu);
    }

    public static void shareWithImage(final Activity activity, final String url, final String title, String imgUrl) {
        // A null or empty image URL selects the text-only menu constructor.
        ShareMenu shareMenu = TextUtils.isEmpty(imgUrl) ? new ShareMenu(activity, title, url, CommonEnv.getNightMode())
                : new ShareMenu(activity, title, url, imgUrl, CommonEnv.getNightMode());

        executeShare(shareMenu);
    }

    private static void executeShare(ShareMenu shareMenu) {
        try {
            // Exceptions from showing the menu are logged and swallowed, so callers never see
            // them.
            shareMenu.showMenu(new ShareCallback());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    @Override
    public final ResponseMessage<?> run(final RequestMessage<?> request) {
        // Only a CommentDetailLegacyRequest is accepted; any other request type fails this cast.
        CommentDetailLegacyRequest req = (CommentDetailLegacyRequest)request;

        ProtobufRequest<CommentDetail> httpRequest =
                new ProtobufRequest<CommentDetail>(req.getCmd(), 0, req.getFullUrl(), CommentDetail.class, req
                        .getBodyBytes());

        ContentRequest<CommentDetail> contentRequest;

        if (NetUtil.isNetOk()) {
            NetworkResponse<CommentDetail> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
            CommentDetail data = httpResponse != null ? httpResponse.data : null;

            // 缓存本次请求的数据，不缓存错误状态的数据
            if (httpResponse != null && !httpResponse.hasError() && httpResponse.data != null) {

                // Only responses with no error and with data are cached, keyed by commentId.
                CommentDetail commentCheck = httpResponse.data;
                CacheManager.getInstance().put(commentCheck.commentId, commentCheck);
            }

            // data is null here when there was no response or the response carried no data.
            contentRequest = new ContentRequest<CommentDetail>(req.getCmd(), data);

            if (httpResponse != null) {
                contentRequest.setErrorCode(httpResponse.getErrorCode());
                contentRequest.setErrorString(httpResponse.getErrorString());

                // When the transport succeeded, the errorNo and errorMsg inside the payload
                // replace the transport error values.
                if (!httpResponse.hasError()) {
                    if (httpResponse.data != null) {
                        contentRequest.setErrorCode(httpResponse.data.errorNo.intValue());
                        contentRequest.setErrorString(httpResponse.data.errorMsg);
                    }
                }
            }
        } else {
            // Offline requests are answered without sending, with no data and error code -10.
            contentRequest = new ContentRequest<CommentDetail>(req.getCmd(), null);
            contentRequest.setErrorCode(-10);
        }

        // Links the reply to its request on both the online and the offline path.
        contentRequest.setOriginalMessage(request);

        return contentRequest;
    }
}
