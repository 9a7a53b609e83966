/*
 * Answers a cache-read CommentRequest without network access. It loads the bytes stored under the
 * request's keyCache, parses them as MyComment and converts them with the comment type that
 * matches the key. The response always carries error code 0. If nothing is stored, parsing yields
 * null or an IOException is logged, the response simply has no data. Converted results are tagged
 * requestType 1.
 */
package com.baidu.fb.msgcenter.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.msgcenter.MsgCenterModel;
import com.baidu.fb.msgcenter.MsgResult;
import com.baidu.fb.msgcenter.request.CommentRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MyComment;

import java.io.IOException;

/**
 * 加载缓存的消息信息，以成功结果返回
 */
public final class CommentCacheTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        final CommentRequest reqMsg = (CommentRequest) request;
        final ContentRequest result = new ContentRequest(reqMsg.getCmd());
        result.setRequest(reqMsg);

        final String keyCache = reqMsg.getExtras().getString("keyCache");
        // Set before the read, so a miss or a parse failure still reports success with no data;
        // callers must check for missing data.
        result.setErrorCode(0);
        byte[] data = LoginHelper.getStringCache().getBytes(keyCache);
        try {
            if (data != null) {
                MyComment myComment = WireHolder.wire.parseFrom(data, MyComment.class);
                if (myComment != null) {
                    MsgResult msgResult = null;
                    if ("msgCenterMySendCache".equals(keyCache)) {
                        msgResult = MsgCenterModel.buildResult(myComment, MsgCenterModel.CommentType.MY_SEND);
                    } else if ("msgCenterRepleyMeCache".equals(keyCache)) {
                        msgResult = MsgCenterModel.buildResult(myComment, MsgCenterModel.CommentType.REPLY_ME);
                    } else {
                        msgResult = new MsgResult();
                    }
                    msgResult.requestType = 1; // 读取缓存
                    result.setData(msgResult);
                }
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return result;
    }

}
