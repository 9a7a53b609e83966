/*
 * Loads detailed stock-finance data with a cache-then-network flow. For load type 0, bytes stored
 * under the request's key are parsed as StockFinance and dispatched at once. The network request
 * then runs, and a good reply is stored back under the same key through CacheManager. The final
 * response carries the fresh data, or the cached data if the request failed.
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
import com.baidu.fb.portfolio.request.StockFinanceDetailRequest;

import dalberen.pb.StockFinance;

/**
 * 财务信息详情task
 * 数据缓存策略：优先ui相应获取缓存数据，优先用新获取到数据刷新界面
 */
public final class StockFinanceSecondaryTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        StockFinanceDetailRequest investmentOverviewRequest = (StockFinanceDetailRequest)messageWrapper;

        //从缓存中得到数据
        StockFinance response = null;
        // The key comes from the request, so different detail requests use separate entries.
        String cacheKey = investmentOverviewRequest.getKey();
        // Only load type 0 reads the cache; other load types return data only on a good reply.
        if (investmentOverviewRequest.getLoadType() == 0) {
            byte[] data = LoginHelper.getStringCache().getBytes(cacheKey);
            if (data != null) {
                try {
                    response = WireHolder.wire.parseFrom(data, StockFinance.class);
                    ContentRequest<StockFinance> contentRequest = new ContentRequest<StockFinance>(investmentOverviewRequest.getCmd(), response);
                    // Type 1 marks the early cached dispatch; the returned response leaves type
                    // unset.
                    contentRequest.type = 1;
                    contentRequest.setRequest(messageWrapper);
                    TaskManager2.getInstance().dispatchResponse(contentRequest);
                } catch (Exception e) {
                    // An unparsable entry is logged, and loading continues from the network.
                    LogUtils.logException(e);
                }
            }
        }

        ContentRequest<StockFinance> contentRequest = null;
        ProtobufRequest<StockFinance> protobufRequest = new ProtobufRequest<StockFinance>(investmentOverviewRequest.getCmd(),
          1, investmentOverviewRequest.getUrl(), StockFinance.class, investmentOverviewRequest.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<StockFinance> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // A null or errored reply keeps the cached value, so it still reaches the final
            // response.
            if (networkResponse != null && !networkResponse.hasError()) {
                response = networkResponse.data;
                CacheManager.getInstance().put(cacheKey, response);
            }
            contentRequest = new ContentRequest<StockFinance>(investmentOverviewRequest.getCmd(), response);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // The payload's errorNo is passed through unchanged, so 200 stays 200, unlike
                    // the calendar and list tasks.
                    contentRequest.setErrorCode(networkResponse.data.errorNo);
                    contentRequest.setErrorMsg(networkResponse.data.errorMsg);
                }
                else {
                    // Without a payload the reply's own error code and message are used.
                    contentRequest.setErrorCode(networkResponse.getErrorCode());
                    contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            contentRequest = new ContentRequest<StockFinance>(investmentOverviewRequest.getCmd(), response);
            // Offline, -10 is set and any cached data is still attached.
            contentRequest.setErrorCode(-10);
        }

        contentRequest.setRequest(messageWrapper);
        return contentRequest;
    }
}
