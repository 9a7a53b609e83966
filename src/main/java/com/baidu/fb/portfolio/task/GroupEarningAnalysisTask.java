/*
 * Sends the group earning analysis body to its full URL as a protobuf request. The network
 * response object itself is returned, tagged with the original request, with no cache or
 * connectivity check.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.GroupEarningAnalysisRequest;

import dalberen.pb.GroupEarningAnalysisResponse;

@TargetApi(8)
public final class GroupEarningAnalysisTask implements MessageTask.TaskConfig {
    public GroupEarningAnalysisTask() {
    }

	@Override
	public final ResponseMessage<?> execute(RequestMessage<?> request) {
		GroupEarningAnalysisRequest loopRequest = (GroupEarningAnalysisRequest)request;
		ProtobufRequest<GroupEarningAnalysisResponse> protoRequest = new ProtobufRequest<GroupEarningAnalysisResponse>(loopRequest.getCmd(), 1, loopRequest.getFullUrl(), GroupEarningAnalysisResponse.class, loopRequest.getBodyBytes());
        // setRequest is called on the result directly, so sendRequest must return a response
        // object here.
        NetworkResponse<GroupEarningAnalysisResponse> responseMessage = AdvertisementCacheEntry.sendRequest(protoRequest);
        responseMessage.setRequest(request);
        return responseMessage;

	}
}
