/*
 * Fetches fund net-worth data for a FundNetWorthRequest. It sends a ProtobufRequest that expects a
 * FundNetWorth reply and returns the NetworkResponse itself as the message, with the original
 * request attached.
 */
package com.baidu.fb.fund.task2;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.fund.history.FundNetWorthRequest;

import dalberen.pb.FundNetWorth;

@TargetApi(8)
public final class FundNetWorthTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> in) {
        // The cast requires callers to route only FundNetWorthRequest here.
        FundNetWorthRequest request = (FundNetWorthRequest) in;
        ProtobufRequest protoRequest = new ProtobufRequest(request.getBaseUrl(), 1,
                request.getFullUrl(), FundNetWorth.class, request.getBodyBytes());
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protoRequest);
        // A null response is replaced by an empty one (status 0, no data), so the caller never
        // receives null.
        if (response == null) {
            response = new NetworkResponse(0, null, null);
        }
        response.setRequest(in);

        return response;
    }
}
