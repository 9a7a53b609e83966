package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.StockKLineRequest;

import dalberen.pb.DayReportBigEvent;

@TargetApi(8)
public final class DayReportBigEventTask implements MessageTask.TaskConfig {

    /**
     * Reuses StockKLineRequest for the request parameters but parses the body as
     * DayReportBigEvent. The raw response goes back with the request attached.
     */
    @Override
    public ResponseMessage<?> process(Request2<?> ut) {
        StockKLineRequest b = (StockKLineRequest) ut;
        ProtobufRequest<DayReportBigEvent> protobufRequest =
                new ProtobufRequest<>(b.getRequestType(), 1, b.getFullUrl(), DayReportBigEvent.class, b.getBodyBytes());
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
        response.setRequest(b);
        return response;
    }
}
