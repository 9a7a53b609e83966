/*
 * Fetches one page of the user's comments over the network and turns it into a MsgResult. The
 * stype extra chooses the conversion: "in" for replies to the user, "out" for comments the user
 * sent. The request type is copied onto the result. Only request type 1 with a cache key stores
 * the raw MyComment in CacheManager under that key.
 */
package com.baidu.fb.msgcenter.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.msgcenter.MsgCenterModel;
import com.baidu.fb.msgcenter.MsgResult;
import com.baidu.fb.msgcenter.request.CommentRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MyComment;

/**
 * 基本消息的任务类，单独处理不同的逻辑
 */
public final class CommentListTask implements MessageTask.TaskConfig {
    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        CommentRequest reqMsg = (CommentRequest) request;
        final ContentRequest result = new ContentRequest(reqMsg.getCmd());
        result.setRequest(reqMsg);

        Bundle bundle = reqMsg.getExtras();
        int requestType = bundle.getInt("requestType");
        String keyCache = bundle.getString("keyCache");
        String stype = bundle.getString("stype");
        NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(reqMsg.getCmd(), reqMsg
                .getUrl(), MyComment.class));

        // Starts at -1, so a null network response reports failure.
        result.setErrorCode(-1);
        if (networkResponse != null) {
            // The network error code replaces -1 before the hasError check, so a failed response
            // keeps its own code.
            result.setErrorCode(networkResponse.getErrorCode());
            if (!networkResponse.hasError()) {
                MsgResult msgResult = null;
                MyComment myComment = (MyComment) networkResponse.data;
                if ("in".equals(stype)) {
                    // 回复我的
                    msgResult = MsgCenterModel.buildResult(myComment, MsgCenterModel.CommentType.REPLY_ME);
                } else if ("out".equals(stype)) {
                    // 我发出的
                    msgResult = MsgCenterModel.buildResult(myComment, MsgCenterModel.CommentType.MY_SEND);
                }
                // Null only when stype is neither "in" nor "out", since buildResult never returns
                // null. This forces -1 even after a successful fetch.
                if (msgResult == null) {
                    result.setErrorCode(-1);
                } else {
                    msgResult.requestType = requestType;
                    result.setData(msgResult);
                    // 缓存
                    if (requestType == 1 && !TextUtils.isEmpty(keyCache) && myComment != null) {
                        CacheManager.getInstance().put(keyCache, myComment);
                    }
                }
            }
        }

        return result;
    }

}
