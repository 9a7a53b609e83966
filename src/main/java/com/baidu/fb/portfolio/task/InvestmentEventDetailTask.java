/*
 * Loads investment-event detail through a cache-then-network flow. When the load type is 0, bytes
 * stored under the request's cache key are parsed and dispatched immediately. The network reply
 * then refreshes both the data and the stored entry. Unlike the other cache tasks, it uses error
 * code 1010 whenever the final response ends up carrying cached data after a network failure or
 * with no network at all.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.InvestmentDetailRequest;

import dalberen.pb.InvestmentEventDetailResponse;

/**
 * 投资事件详情task
 * 数据缓存策略：优先ui相应获取缓存数据，优先用新获取到数据刷新界面
 */
public final class InvestmentEventDetailTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        InvestmentDetailRequest investmentDetailRequest = (InvestmentDetailRequest)messageWrapper;

        //从缓存中得到数据
        InvestmentEventDetailResponse response = null;
        // The key comes from the request instance, so each detail gets its own cache entry.
        String detailCacheKey = investmentDetailRequest.getCacheKey();
        // Only load type 0 reads the cache, so only that path can later produce the 1010 code.
        if (investmentDetailRequest.getLoadType() == 0) {
            byte[] data = LoginHelper.getStringCache().getBytes(detailCacheKey);
            if (data != null) {
                try {
                    response = WireHolder.wire.parseFrom(data, InvestmentEventDetailResponse.class);
                    ContentRequest<InvestmentEventDetailResponse> contentRequest = new ContentRequest<InvestmentEventDetailResponse>(investmentDetailRequest.getCmd(), response);
                    // Type 1 marks the early cached dispatch; the returned response does not set
                    // it.
                    contentRequest.type = 1;
                    contentRequest.setRequest(messageWrapper);
                    TaskManager2.getInstance().dispatchResponse(contentRequest);
                } catch (Exception e) {
                    // A parse failure leaves response null and is only logged.
                    LogUtils.logException(e);
                }
            }
        }

        ContentRequest<InvestmentEventDetailResponse> contentRequest = null;
        ProtobufRequest<InvestmentEventDetailResponse> protobufRequest = new ProtobufRequest<InvestmentEventDetailResponse>(investmentDetailRequest.getCmd(),
          1, investmentDetailRequest.getUrl(), InvestmentEventDetailResponse.class, investmentDetailRequest.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<InvestmentEventDetailResponse> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // An error-free reply replaces response even if its data is null, which clears any
            // cached value.
            if (networkResponse != null && !networkResponse.hasError()) {
                response = networkResponse.data;
                CacheManager.getInstance().put(detailCacheKey, response);
            }
            contentRequest = new ContentRequest<InvestmentEventDetailResponse>(investmentDetailRequest.getCmd(), response);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // errorNo 200 becomes 0 and any other value becomes 200.
                    contentRequest.setErrorCode(networkResponse.data.errorNo == 200 ? 0 : 200);
                    contentRequest.setErrorMsg(networkResponse.data.errorMsg);
                }
                else {
                    // There is no payload here, so response is non-null only when the reply had an
                    // error and the cache had data. In that case 1010 replaces the reply's code,
                    // but the reply's message is still used.
                    if (response != null) {
                        contentRequest.setErrorCode(1010);
                    }
                    else {
                        contentRequest.setErrorCode(networkResponse.getErrorCode());
                    }
                    contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            contentRequest = new ContentRequest<InvestmentEventDetailResponse>(investmentDetailRequest.getCmd(), response);
            // Offline, a cached hit is reported as 1010 and a miss as -10.
            if (response != null) {
                contentRequest.setErrorCode(1010);
            }
            else {
                contentRequest.setErrorCode(-10);
            }
        }

        // Attaching the request lets the receiver pair this result with its query.
        contentRequest.setRequest(messageWrapper);
        return contentRequest;
    }
}
