/*
 * Loads a page of news for a request. When the page is page 0 or the priority is 0, a list cached
 * on disk is dispatched early as an interim response marked type 1. The list is then fetched from
 * the server as a POST carrying the request body. A non-empty page 0 result is saved to disk under
 * the built URL. The body it was fetched with is stored in the string cache under the command
 * number, so a later call trusts the disk copy only when its body matches. The returned
 * ContentRequest carries the fresh list, which may be empty, plus an error number and message.
 */
package com.baidu.fb.news.task;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.request.MyStockNewsRequest;

import dalberen.pb.NewsList;

import java.util.ArrayList;
import java.util.List;

public final class NewsListTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> run(RequestMessage<?> request) {
        MyStockNewsRequest myRequest = (MyStockNewsRequest) request;
        // response包装
        ContentRequest contentRequest = null;

        String url = myRequest.getBuiltUrl();
        String key = String.valueOf(myRequest.getCmd());
        // pb is the body recorded when this command's disk cache was last written. A null or empty
        // value means no body is on record, and the check below treats that as a match.
        String pb = (String) LoginHelper.getStringCache().get(key);
        String newPb = "";
        if (myRequest.getBodyBytes() != null) {
            newPb = new String(myRequest.getBodyBytes());
        }

        // Only page 0 is written back to disk below. Later pages still read the cache when their
        // priority is 0.
        boolean fromServer = (myRequest.pageNo == 0);
        if (fromServer || myRequest.getPriority() == 0) {
            // 请求参数与缓存对应的参数一致时才使用缓存
            if (TextUtils.isEmpty(pb) || newPb.equals(pb)) {
                // 直接从磁盘获取本地缓存
                List localNewsList = NewsManager.loadNewsList(url);
                // An empty or missing cached list sends nothing early, so listeners then see only
                // the returned response.
                if (localNewsList != null && localNewsList.size() > 0) {
                    NewsManager.refreshNewsList(localNewsList);
                    // 中间结果先返回
                    contentRequest = new ContentRequest<>(myRequest.getCmd(),
                            localNewsList);
                    contentRequest.setRequest(request);
                    // 1: 缓存结果
                    contentRequest.type = 1;
                    // The interim result goes out through the message manager while this method
                    // goes on to the network fetch. A listener can therefore see two responses:
                    // the cached one (type 1), then the returned one.
                    MessageManager.getInstance().dispatchResponse(contentRequest);
                }
            }
        }

        // 请求最新
        List list = new ArrayList<>();
        // 1: POST
        ProtobufRequest protobufRequest =
                new ProtobufRequest<>(myRequest.getCmd(), 1, myRequest.getFullUrl(),
                        NewsList.class, myRequest.getBodyBytes());
        // 发送请求
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse =
                    AdvertisementCacheEntry.sendRequest(protobufRequest);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null) {
                    list = LoginHelper.parseNewsList(networkResponse);
                    NewsManager.refreshNewsList(list);
                } else {
                    // 如果data为null，说明服务处理有问题，设置错误码，不影响后面业务的处理
                    networkResponse.setErrorNo(-10);
                }

                // 从服务器取到的数据缓存到本地
                if (fromServer && list.size() > 0) {
                    // The list and the body that produced it are written together so the pair
                    // stays consistent. An empty list leaves the previous cache and body in place.
                    NewsManager.saveNewsList(list, url);
                    LoginHelper.getStringCache().put(String.valueOf(myRequest.getCmd()), newPb);
                }
            }

            // The transport error number and message are copied first. They are replaced by the
            // payload's own errorNo and errorMsg when a payload was parsed.
            contentRequest = new ContentRequest<>(myRequest.getCmd(), list);
            if (networkResponse != null) {
                contentRequest.setErrorNo(networkResponse.getErrorNo());
                contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        contentRequest.setErrorNo(((NewsList) networkResponse.data).errorNo.intValue());
                        contentRequest.setErrorMsg(((NewsList) networkResponse.data).errorMsg);
                    }
                }
            }
        } else {
            contentRequest = new ContentRequest<>(myRequest.getCmd(), list);
            // With no network the empty list is returned with error -10, after any cached interim
            // response has already been sent.
            contentRequest.setErrorNo(-10);
        }

        contentRequest.setRequest(request);

        return contentRequest;
    }
}
