/*
 * Uploads the user's subscribed tags to the server. Before sending, it restamps modify times in
 * NewsSubscribeManager.subscribedList and passes that list to LoginHelper.removeSubscribeList. It
 * then sends the request body as a POST. The "newsNeedSyncEdit" config flag is set before the send
 * and cleared only after a successful response, so a failed or offline upload leaves it set. A
 * payload error number of 4000 posts a StatusMessage on EventBus, and the returned response always
 * has a null payload.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.request.SyncSubTagRequest;

import de.greenrobot.event.EventBus;

import dalberen.pb.TagList;

/**
 * 同步订阅的tag到服务器
 */
public final class TagSyncTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> run(RequestMessage<?> request) {
        SyncSubTagRequest myRequest = (SyncSubTagRequest) request;
        // response包装
        ContentRequest contentRequest = null;

        // 优化一下，上传给服务器前，先修改一下subscribedList的timestamp
        // The list reads newest first, so each tag is stamped older than the one above it; the
        // fixed tabs (type 3) keep their leading times.
        long createTime = System.currentTimeMillis();
        // Stamps start at the current millisecond and drop by one for each entry whose tag flag is
        // not 3. For example, three such tags at time T get T, T-1 and T-2.
        for (NewsSubscribeData data : NewsSubscribeManager.subscribedList) {
            if (data.getTagFlag() != 3) {
                data.setModifyTime(createTime);
                createTime -= 1;
            }
        }

        LoginHelper.removeSubscribeList(NewsSubscribeManager.subscribedList);

        // 请求最新
        // 1: POST
        ProtobufRequest protobufRequest =
                new ProtobufRequest<>(myRequest.getCmd(), 1,
                        myRequest.getFullUrl(), TagList.class, myRequest.getBodyBytes());
        // Set before the send so the pending state survives a failed or offline request.
        LoginHelper.putConfigBoolean("newsNeedSyncEdit", true);
        // 发送请求
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse =
                    AdvertisementCacheEntry.sendRequest(protobufRequest);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null
                        && ((TagList) networkResponse.data).errorNo.intValue() == 4000) {
                    // Error number 4000 posts StatusMessage(3, "MainActivity") on the default
                    // EventBus. Other error numbers are not reported anywhere.
                    StatusMessage message = new StatusMessage(3, "MainActivity");
                    EventBus.getDefault().post(message);
                }
                // 上传完毕后，重置状态
                LoginHelper.putConfigBoolean("newsNeedSyncEdit", false);

            }
        }

        // No error code is set on the response, so callers see the outcome only through the config
        // flag and the event.
        contentRequest = new ContentRequest<>(myRequest.getCmd(), null);
        contentRequest.setRequest(request);
        return contentRequest;
    }
}
