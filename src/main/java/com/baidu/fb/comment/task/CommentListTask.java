/*
 * Loads a comment list for a CommentListRequest, either from the network as a protobuf CommentList
 * or, when cacheMode is 2, from the string cache keyed by the request ID. Both paths return a
 * ContentRequest that points back to the request. A network reply passes on its headers and
 * charset. It also passes on its data, error number and error message when it has no error and
 * carries a body. An offline device gets error -10 with null data.
 */
package com.baidu.fb.comment.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.request.CommentListRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.CommentList;

import java.io.IOException;

/**
 * 评论列表
 * 
 */
public final class CommentListTask implements MessageTask.TaskConfig {

    /**
     * Builds a response preset to error -1000 and fills its data from cached bytes if there are
     * any; the error number stays -1000 even when the cached data parses.
     */
    private static ContentRequest<CommentList> loadCachedList(CommentListRequest<?> requestConfig) {
        String key;

        ContentRequest<CommentList> response;

        response = new ContentRequest<CommentList>(requestConfig.getRequestId());
        response.setRequest(requestConfig);
        response.setErrorNo(-1000);

        /* 读取缓存数据 */
        key = String.valueOf(requestConfig.getRequestId());
        byte[] data = LoginHelper.getStringCache().getBytes(key);

        // A missing cache entry, or bytes that fail to parse, leave the data unset, and the parse
        // exception is only logged.
        if (data != null) {
            try {
                response.setData(WireHolder.ProtoParser.parseFrom(data, CommentList.class));
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        return response;
    }

    @Override
    public final ResponseMessage<?> process(RequestMessage<?> message) {

        // 参数提取
        CommentListRequest request = (CommentListRequest<?>) message;

        ContentRequest<CommentList> response;

        // Any cacheMode other than 2, including the default of 1, takes the network path.
        if (request.cacheMode != 2) {
            response = new ContentRequest<CommentList>(request.getRequestId());
            response.setRequest(request);

            /*
             * fetch data from server
             */
            HttpRequest<CommentList> httpRequest =
                    new ProtobufRequest<CommentList>(request.getRequestId(), 1,
                            request.getFullUrl(), CommentList.class, request.getBodyBytes());

            final NetworkResponse<CommentList> httpResponse;

            // A null httpResponse, or one where hasError is true, leaves the data and error fields
            // of the response unset.
            if (NetUtil.isNetOk()) {
                httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);

                CommentList data = null;
                if (httpResponse != null) {
                    data = ((CommentList)httpResponse.data);
                    response.setHeaders(httpResponse.getHeaders());
                    response.setCharset(httpResponse.charset);
                }

                /*
                 * set response parameters
                 */
                if (httpResponse != null && !httpResponse.hasError()) {
                    // A reply that arrived is attached with the server's own error number.
                    if (httpResponse.data != null) {
                        response.setData(data);
                        response.setErrorNo(((CommentList)httpResponse.data).errorNo);
                        response.setErrorMsg(((CommentList)httpResponse.data).errorMsg);
                    }
                }
            } else {
                response.setData(null);
                response.setErrorNo(-10); // 网络未连接上
            }
        } else {
            response = loadCachedList(request);
        }

        return response;
    }
}
