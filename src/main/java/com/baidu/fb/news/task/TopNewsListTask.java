/*
 * Sends a CancelCollectRequest body as a protobuf request that expects an OperationResult. After a
 * transport-level success it reloads the collection news with loadCollectionNews(false), marks
 * each item read and submits a record for it. The result has no data and carries only the server's
 * errorNo and errorMsg; offline or failed calls leave both unset.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.request.CancelCollectRequest;
import com.baidu.fb.news.data.NewsListData;

import dalberen.pb.OperationResult;

import java.util.List;

/**
 * 取消收藏任务
 */
public final class TopNewsListTask implements TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        CancelCollectRequest req = (CancelCollectRequest) request;
        ProtobufRequest<OperationResult> httpReq =
                new ProtobufRequest<OperationResult>(req.getBaseUrl(), 1,
                        req.getFullUrl(), OperationResult.class, req.getBodyBytes());
        NetworkResponse<OperationResult> networkResponse = null;
        if (NetUtil.isNetOk()) {
            networkResponse = AdvertisementCacheEntry.sendRequest(httpReq);
            // Local records change only on a transport success; the server errorNo is not checked
            // first.
            if (networkResponse != null && !networkResponse.isError()) {
                List<NewsListData> news = LoginHelper.loadCollectionNews(false);
                if (news != null) {
                    for (NewsListData news1 : news) {
                        news1.markRead();
                        LoginHelper.submitNewsRecord(news1);
                    }
                }
            }
        }
        // Built after the call whether or not it ran; offline it gets no -10, unlike the list
        // tasks.
        ContentRequest<Void> conReq = new ContentRequest<>(req.getBaseUrl(), null);
        if (networkResponse != null) {
            if (!networkResponse.isError()) {
                if (networkResponse.data != null) {
                    int errorNo = networkResponse.data.errorNo;
                    conReq.setErrorNo(errorNo);
                    conReq.setErrorMsg(networkResponse.data.errorMsg);
                }
            }
        }
        conReq.setRequest(request);
        return conReq;
    }
}
