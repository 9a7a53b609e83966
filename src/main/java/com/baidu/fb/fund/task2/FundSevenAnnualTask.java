/*
 * Fetches a fund's seven-day annualized data for a FundSevenAnnualRequest. It sends a
 * ProtobufRequest that expects a FundSevenAnnual reply and returns the raw NetworkResponse with
 * the request attached.
 */
package com.baidu.fb.fund.task2;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.fund.history.FundSevenAnnualRequest;

import dalberen.pb.FundSevenAnnual;

@TargetApi(8)
public final class FundSevenAnnualTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> in) {
        FundSevenAnnualRequest fundSevenAnnualRequest = (FundSevenAnnualRequest) in;
        ProtobufRequest protoRequest = new ProtobufRequest(fundSevenAnnualRequest.getBaseUrl(), 1,
                fundSevenAnnualRequest.getFullUrl(), FundSevenAnnual.class, fundSevenAnnualRequest.getBodyBytes());
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protoRequest);
        // Substituting an empty response (status 0, no data) keeps the return value non-null, so
        // handlers can still read the attached request.
        if (response == null) {
            response = new NetworkResponse(0, null, null);
        }
        response.setRequest(in);

        return response;
    }
}
