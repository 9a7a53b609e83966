/*
 * Loads a list for the bids parameter, keyed by command, uid and bids. For page 0 or priority 0, a
 * non-empty list from disk is marked read and dispatched as a type 1 interim response. The list is
 * then fetched from the server without a request body, and the fetched list is marked read too. A
 * successful non-empty page 0 result is saved as Gson JSON in the string cache under the same key.
 * The returned ContentRequest holds the fresh list and the server's error number and message, or
 * -10 when offline or when the payload is missing.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.request.BaijiahaoHomeRequest;
import com.google.gson.Gson;

import dalberen.pb.BaiJiaHaoHome;

import java.util.ArrayList;
import java.util.List;

/**
 * 大V首页
 */
public final class ThinkerHomeTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> run(RequestMessage<?> request) {
        BaijiahaoHomeRequest myRequest = (BaijiahaoHomeRequest) request;
        // response包装
        ContentRequest contentRequest = null;

        // The uid in the key keeps each user's cached list apart, and a different bids value gives
        // a separate entry.
        String url = myRequest.getCmd() + LoginSession.getInstance().getUid()
                        + myRequest.getParam("bids");

        boolean fromServer = (myRequest.pageNo == 0);
        if (fromServer || myRequest.getPriority() == 0) {
            // 直接从磁盘获取本地缓存
            List localList = NewsManager.loadThinkersList(url);
            if (localList != null && localList.size() > 0) {
                NewsManager.markThinkersRead(localList);
                // 中间结果先返回
                contentRequest = new ContentRequest<>(myRequest.getCmd(), localList);
                contentRequest.setRequest(request);
                // 1: 缓存结果
                contentRequest.type = 1;
                // The cached list goes out now; the fetched list comes back as the return value.
                MessageManager.getInstance().dispatchResponse(contentRequest);
            }
        }

        // 请求最新
        List list = new ArrayList<>();
        ProtobufRequest protobufRequest =
                new ProtobufRequest<>(myRequest.getCmd(),
                        myRequest.getFullUrl(),
                        BaiJiaHaoHome.class);
        // 发送请求
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse =
                    AdvertisementCacheEntry.sendRequest(protobufRequest);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null) {
                    list = LoginHelper.toThinkersList(networkResponse);
                    // Read state is applied to the fresh list as well, so both responses show the
                    // same marks.
                    NewsManager.markThinkersRead(list);
                } else {
                    // 如果data为null，说明服务处理有问题，设置错误码，不影响后面业务的处理
                    networkResponse.setErrorNo(-10);
                }

                // 从服务器取到的数据缓存到本地
                if (fromServer && list.size() > 0) {
                    // An empty result keeps the previously cached list.
                    Gson gson = new Gson();
                    LoginHelper.getStringCache().put(url, gson.toJson(list));
                }
            }

            // The transport error is set first, then overridden by the payload's errorNo and
            // errorMsg when a payload was parsed.
            contentRequest = new ContentRequest<>(myRequest.getCmd(), list);
            if (networkResponse != null) {
                contentRequest.setErrorNo(networkResponse.getErrorNo());
                contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        contentRequest.setErrorNo(((BaiJiaHaoHome) networkResponse.data).errorNo.intValue());
                        contentRequest.setErrorMsg(((BaiJiaHaoHome) networkResponse.data).errorMsg);
                    }
                }
            }
        } else {
            contentRequest = new ContentRequest<>(myRequest.getCmd(), list);
            // Offline, the empty list is returned with -10.
            contentRequest.setErrorNo(-10);
        }

        contentRequest.setRequest(request);
        return contentRequest;

    }
}
