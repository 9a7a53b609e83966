/*
 * Loads investment-calendar data: first from the cache when the load type is 0, dispatched
 * immediately, and then from the network. The final response holds the fresh data or the cached
 * copy. The cache key comes from a static call, so every request handled here reads and writes the
 * same entry. A successful reply overwrites that entry through CacheManager. The payload's errorNo
 * is collapsed to either 0 or 200 before it is reported.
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
import com.baidu.fb.portfolio.request.InvestmentOverviewRequest;

import dalberen.pb.InvestmentCalendarResponse;

/**
 * 投资事件日历task
 * 数据缓存策略：优先ui相应获取缓存数据，优先用新获取到数据刷新界面
 */
public final class InvestmentCalendarTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        InvestmentOverviewRequest investmentCalendarRequest = (InvestmentOverviewRequest)messageWrapper;

        //从缓存中得到数据
        InvestmentCalendarResponse response = null;
        // The static getCacheKey ignores this request's fields, so one entry is shared by all
        // calendar requests.
        String calendarCacheKey = InvestmentOverviewRequest.getCacheKey();
        // The cache is read only for load type 0; other load types leave response null until a
        // good reply arrives.
        if (investmentCalendarRequest.getLoadType() == 0) {
            byte[] data = LoginHelper.getStringCache().getBytes(calendarCacheKey);
            if (data != null) {
                try {
                    response = WireHolder.wire.parseFrom(data, InvestmentCalendarResponse.class);
                    ContentRequest<InvestmentCalendarResponse> contentRequest = new ContentRequest<InvestmentCalendarResponse>(investmentCalendarRequest.getCmd(), response);
                    // Type 1 separates this early cached response from the final one, which never
                    // sets type.
                    contentRequest.type = 1;
                    contentRequest.setRequest(messageWrapper);
                    TaskManager2.getInstance().dispatchResponse(contentRequest);
                } catch (Exception e) {
                    // A broken cache entry is logged, and the network path below still runs.
                    LogUtils.logException(e);
                }
            }
        }

        ContentRequest<InvestmentCalendarResponse> contentRequest = null;
        ProtobufRequest<InvestmentCalendarResponse> protobufRequest = new ProtobufRequest<InvestmentCalendarResponse>(investmentCalendarRequest.getCmd(),
          1, investmentCalendarRequest.getUrl(), InvestmentCalendarResponse.class, investmentCalendarRequest.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<InvestmentCalendarResponse> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // A failed or null reply keeps any cached value, so it is still returned as data.
            if (networkResponse != null && !networkResponse.hasError()) {
                response = networkResponse.data;
                CacheManager.getInstance().put(calendarCacheKey, response);
            }
            contentRequest = new ContentRequest<InvestmentCalendarResponse>(investmentCalendarRequest.getCmd(), response);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // errorNo 200 maps to 0 and every other value maps to 200. For example,
                    // errorNo 404 is reported as 200, not 404.
                    contentRequest.setErrorCode(networkResponse.data.errorNo == 200 ? 0 : 200);
                    contentRequest.setErrorMsg(networkResponse.data.errorMsg);
                }
                else {
                    // Without a payload the reply's own error code and message are passed through.
                    contentRequest.setErrorCode(networkResponse.getErrorCode());
                    contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            contentRequest = new ContentRequest<InvestmentCalendarResponse>(investmentCalendarRequest.getCmd(), response);
            // Without a network the code -10 is set, and the cached response, if any, is still
            // attached.
            contentRequest.setErrorCode(-10);
        }

        contentRequest.setRequest(messageWrapper);
        return contentRequest;
    }
}
