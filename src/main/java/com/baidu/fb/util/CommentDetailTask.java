/*
 * Runs the comment-detail network call and, separately, sets up a SapiWebView. execute casts the
 * incoming request and, when the network is up, sends a protobuf HTTP request built from the
 * request's command, URL and body. A successful CommentDetail is cached under its comment id, and
 * every outcome comes back as a ContentRequest holding the payload plus an error code and message.
 * The static helpers are not part of that path: initWebView gives a SapiWebView a thin progress
 * bar and a no-network view whose settings button opens system settings through
 * SettingsClickListener.
 */
package com.baidu.fb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.comment.request.CommentDetailRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;

import dalberen.pb.CommentDetail;

public final class CommentDetailTask implements MessageTask.TaskConfig {

    public static void initWebView(Context context, SapiWebView webview) {
        try {
            // The bar is full width, 2dp tall and placed at x=0, y=0 of the web view's absolute
            // layout. Any Throwable during this setup is caught, so the no-network view below is
            // still installed.
            ProgressBar progress =
                    new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    SapiUtils.dip2px(context, 2), 0, 0);
            progress.setLayoutParams(params);
            webview.setProgressBar(progress);
        } catch (Throwable e) {
            L.e(e);
        }

        showNoNetworkView(context, webview);

        showNoNetworkView(context, webview);
    }

    @SuppressLint("InflateParams")
    private static void showNoNetworkView(Context context, SapiWebView webview) {
        // The view is inflated with a null parent, which is why the InflateParams lint warning is
        // suppressed. It is then handed to the web view to show when there is no network.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View noNetworkView =
                inflater.inflate(R.layout.layout_sapi_network_unavailable, null);
        /**
         * 设置"无网络连接"视图的"网络设置"点击事件处理器
         */
        noNetworkView.findViewById(R.id.btn_network_settings).setOnClickListener(new SettingsClickListener(context));
        /**
         * 设置SapiWebView的"无网络连接"自定义视图
         */
        webview.setNoNetworkView(noNetworkView);
    }

    @Override
    public final ResponseMessage<?> execute(final Request2<?> request) {
        // Precondition: the request must be a CommentDetailRequest, or this cast throws
        // ClassCastException.
        CommentDetailRequest req = (CommentDetailRequest) request;

        ProtobufRequest<CommentDetail> httpReq = new ProtobufRequest<CommentDetail>(
                req.getCmd(), 0, req.getUrl(), CommentDetail.class, req.getBodyBytes());

        ContentRequest<CommentDetail> response;
        if (NetUtil.isNetOk()) {
            NetworkResponse rep = AdvertisementCacheEntry.sendRequest(httpReq);
            // The payload is passed through even when the response reports an error, so callers
            // must check the error code rather than rely on a null body.
            CommentDetail info = rep != null ? (CommentDetail) rep.data : null;

            // Only responses with no error and a non-null payload are cached, keyed by the
            // payload's commentId.
            if (rep != null && !rep.hasError() && rep.data != null) {
                CommentDetail commentDetail = (CommentDetail) rep.data;
                CacheManager.getInstance().put(commentDetail.commentId, commentDetail);
            }

            response = new ContentRequest<CommentDetail>(req.getCmd(), info);
            // Error fields are first copied from the transport response. When the call succeeded
            // with a payload, they are overwritten by the server's errorNo and errorMsg. Example:
            // a transport code of 0 and a payload errorNo of 3 leave code 3 on the response.
            if (rep != null) {
                response.setErrorCode(rep.getErrorCode());
                response.setErrorMessage(rep.getErrorMessage());

                if (!rep.hasError() && rep.data != null) {
                    response.setErrorCode(((CommentDetail) rep.data).errorNo.intValue());
                    response.setErrorMessage(((CommentDetail) rep.data).errorMsg);
                }
            }
        } else {
            // 无网络
            response = new ContentRequest<CommentDetail>(req.getCmd(), null);
            // On the offline path no request is sent, the payload is null and the code is -10.
            response.setErrorCode(-10);
        }

        // Links the response back to the original request object so the receiver can match them.
        response.setRequest(request);
        return response;
    }
}
