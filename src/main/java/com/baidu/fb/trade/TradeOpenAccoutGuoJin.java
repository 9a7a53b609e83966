/*
 * Hands account opening to an external app through its custom URI scheme and records tap events
 * tagged by entry point at each stage. When no app handles that scheme, it falls back to opening
 * an APK download link. It also acts as a message task: execute wraps a comment action request
 * into a protobuf HTTP request and sends it when the network is up. It then maps the reply and its
 * error code and message onto a ContentRequest.
 */
package com.baidu.fb.trade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseBase;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ManageCommentByAdmin;

/**
 * 
 * 此类描述的是：国金本地包交易需要打开国金app引导开户
 */
public final class TradeOpenAccoutGuoJin implements MessageTask.TaskConfig {
    /**
     * 打开国金app引导开户
     * 
     * @param context 启动开户的上下文
     * @param from 开户入口来源
     */
    public static void openAccount(Context context, OpenFrom from) {
        // A null source is treated as PUSH, which records no tap events and always adds the
        // new-task flags.
        if (from == null) {
            from = OpenFrom.PUSH;
        }
        switch (from) {
            case BEFORE_AGREEMENT:
                LogUtil.recordUserTapEvent(context, "A_trade_admit_openacc_click",
                        "A_trade_admit_openacc_click");
                break;
            case AFTER_AGREEMENT:
                LogUtil.recordUserTapEvent(context, "A_trade_login_openacc_click",
                        "A_trade_login_openacc_click");
                break;
            default:
                break;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("cn.com.gjzq.yjb.kh.forothers://"));
            intent.putExtra("PreFix", "DAA");
            intent.putExtra("SkinType", "1");
            intent.putExtra("CallBackScheme", "");
            intent.putExtra("CallPlatForm", "android");
            // Only the PUSH source adds NEW_TASK and CLEAR_TOP, so other sources must pass an
            // activity context or startActivity can fail.
            if (from == OpenFrom.PUSH) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
            // The open-app event is recorded only after startActivity returns without throwing.
            switch (from) {
                case BEFORE_AGREEMENT:
                    LogUtil.recordUserTapEvent(context, "A_trade_openacc_openapp",
                            "A_trade_openacc_openapp");
                    break;
                case AFTER_AGREEMENT:
                    LogUtil.recordUserTapEvent(context, "A_trade_login_openacc_openapp",
                            "A_trade_login_openacc_openapp");
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException notFound) {
            // ActivityNotFoundException means no app handles the scheme; the download event is
            // recorded and the APK link is opened with ACTION_VIEW.
            switch (from) {
                case BEFORE_AGREEMENT:
                    LogUtil.recordUserTapEvent(context, "A_trade_openacc_click_down",
                            "A_trade_openacc_click_down");
                    break;
                case AFTER_AGREEMENT:
                    LogUtil.recordUserTapEvent(context, "A_trade_login_openacc_down",
                            "A_trade_login_openacc_down");
                    break;
                default:
                    break;
            }
            // try to jump to download page
            String downloaduUrl = "https://xz.yongjinbao.com.cn/yjb/android/yjbkh.apk";
            if(!TextUtils.isEmpty(downloaduUrl)) {
                // open download page
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloaduUrl));
                    if (from == OpenFrom.PUSH) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    // A failure to open the download link is only logged, and the caller gets no
                    // signal.
                    LogUtils.logException(e);
                }
            }
        } catch (Exception e) {
            // Any other launch failure is logged and recorded as an open-app failure for the two
            // agreement sources.
            LogUtils.logException(e);
            switch (from) {
                case BEFORE_AGREEMENT:
                    LogUtil.recordUserTapEvent(context, "A_trade_openacc_openapp_fail",
                            "A_trade_openacc_openapp_fail");
                    break;
                case AFTER_AGREEMENT:
                    LogUtil.recordUserTapEvent(context, "A_trade_login_openacc_openapp_fail",
                            "A_trade_login_openacc_openapp_fail");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public ResponseBase<?> execute(RequestMessage<?> msg) {
        // msg must be a CommentActionRequest; any other type throws ClassCastException here.
        CommentActionRequest reqMsg = (CommentActionRequest) msg;
        // 上行报文
        ContentRequest outMsg = new ContentRequest<>(reqMsg.getCmd());
        outMsg.setRequest(reqMsg);
        // 二进制报文
        HttpRequest challengeRequest = new ProtobufRequest<>(
                reqMsg.getCmd(), 1, reqMsg.getFullUrl(), ManageCommentByAdmin.class, reqMsg.getBodyBytes());
        // The protobuf request reuses the request's command, full URL and body bytes and parses
        // the reply as ManageCommentByAdmin.
        challengeRequest.setShortTimeout();
        ManageCommentByAdmin xxx_responseResult = null;
        NetworkResponse httpResp = null;
        if (NetUtil.isNetOk()) {
            // 获取二进制回包
            httpResp = AdvertisementCacheEntry.sendRequest(challengeRequest);
            // The transport-level error code and message are copied first, even when no body came
            // back.
            if (httpResp != null) {
                xxx_responseResult = (ManageCommentByAdmin) httpResp.data;
                outMsg.setErrorCode(httpResp.getErrorCode());
                outMsg.setErrorMsg(httpResp.getErrorMsg());
            }
            // When transport succeeded and a body parsed, the body's own errorNo and errorMsg
            // replace the transport values.
            if (httpResp != null && !httpResp.hasError() && (xxx_responseResult != null)) { // 包头具体错误
                outMsg.setData(xxx_responseResult);
                outMsg.setErrorCode(xxx_responseResult.errorNo.intValue());
                outMsg.setErrorMsg(xxx_responseResult.errorMsg);
            }
        } else {
            outMsg.setData(null);
            // Offline requests return no data and error code -10 without sending anything.
            outMsg.setErrorCode(-10);
        }
        return outMsg;
    }
    
    /**
     * Entry points for openAccount: BEFORE_AGREEMENT and AFTER_AGREEMENT select different
     * tap-event names, while PUSH records none and adds launch flags.
     */
    public enum OpenFrom {
        BEFORE_AGREEMENT, AFTER_AGREEMENT, PUSH
    }
}
