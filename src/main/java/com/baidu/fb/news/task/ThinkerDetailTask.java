/*
 * Loads the detail for one bid, keyed by command, uid and bid. A cached NewsThinkersDetail is read
 * from disk and returned directly, with no network call, unless it is older than ten minutes or
 * the request has loadMore set. Otherwise the cached copy goes out as a type 1 interim response
 * and the detail is fetched from the server. A successful page 0 fetch is stored as JSON in the
 * string cache, and its fetch time is saved under the key plus "Time". The returned ContentRequest
 * holds the fresh detail and the server's error number and message, or -10 when offline.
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
import com.baidu.fb.news.data.NewsThinkersDetail;
import com.baidu.fb.news.request.BaijiahaoDetailRequest;
import com.google.gson.Gson;

import dalberen.pb.BaiJiaHaoDetail;

/**
 * 大V详情
 */
public final class ThinkerDetailTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> run(RequestMessage<?> request) {
        BaijiahaoDetailRequest myRequest = (BaijiahaoDetailRequest) request;
        // response包装
        ContentRequest contentRequest = null;

        String url =
                myRequest.getCmd() + LoginSession.getInstance().getUid()
                        + myRequest.getParam("bid");
        String timeKey = url + "Time";
        long time = LoginHelper.getFbConfigLong(timeKey);
        long curTime = System.currentTimeMillis();
        // Age is the absolute difference, so a stored time in the future also counts. For example,
        // a fetch made 11 minutes ago gives 660000 ms, which exceeds the 600000 ms limit, so the
        // cache has expired.
        boolean timeExpired = Math.abs(time - curTime) > 10 * 60 * 1000;
        boolean fromServer = (myRequest.pageNo == 0);
        if (fromServer || myRequest.getPriority() == 0) {
            // 直接从磁盘获取本地缓存
            NewsThinkersDetail localDetail = NewsManager.loadThinkersDetail(url);
            if (localDetail != null) {
                if (localDetail.newsList != null) {
                    // Read state is applied to the cached list before it is handed out.
                    NewsManager.markThinkersRead(localDetail.newsList);
                }

                // 中间结果先返回
                contentRequest = new ContentRequest<>(myRequest.getCmd(), localDetail);
                contentRequest.setRequest(request);
                // 1: 缓存结果
                contentRequest.type = 1;

                // 如果标记为情况缓存，或者超过了10分钟则请求服务器
                if (myRequest.loadMore || timeExpired) {
                    // For a stale cache or a loadMore request, the cache is sent as an interim
                    // result and the code falls through to the fetch.
                    MessageManager.getInstance().dispatchResponse(contentRequest);
                } else {
                    // A fresh cache short-circuits the method: no network call is made and the
                    // timestamp is not updated.
                    return contentRequest;
                }
            }
        }

        // 请求最新
        NewsThinkersDetail detail = new NewsThinkersDetail();
        ProtobufRequest protobufRequest =
                new ProtobufRequest<>(myRequest.getCmd(),
                        myRequest.getFullUrl(), BaiJiaHaoDetail.class);
        // 发送请求
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse =
                    AdvertisementCacheEntry.sendRequest(protobufRequest);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null) {
                    // With a missing payload the empty detail built above is what gets returned.
                    detail = LoginHelper.parseNewsThinkersDetail(networkResponse);
                }
                // 从服务器取到的数据缓存到本地
                if (fromServer && networkResponse.data != null) {
                    Gson gson = new Gson();
                    // The detail and its time key are updated together, so the ten-minute window
                    // restarts from this fetch.
                    LoginHelper.getStringCache().put(url, gson.toJson(detail));
                    LoginHelper.putLongPref(timeKey, System.currentTimeMillis());
                }
            }

            // The transport error is set first, then overridden by the payload's errorNo and
            // errorMsg when a payload exists.
            contentRequest = new ContentRequest<>(myRequest.getCmd(), detail);
            if (networkResponse != null) {
                contentRequest.setErrorNo(networkResponse.getErrorNo());
                contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        contentRequest.setErrorNo(((BaiJiaHaoDetail) networkResponse.data).errorNo.intValue());
                        contentRequest.setErrorMsg(((BaiJiaHaoDetail) networkResponse.data).errorMsg);
                    }
                }
            }
        } else {
            contentRequest = new ContentRequest<>(myRequest.getCmd(),
                    detail);
            // Offline, the empty detail is returned with -10.
            contentRequest.setErrorNo(-10);
        }

        contentRequest.setRequest(request);
        return contentRequest;

    }
}
