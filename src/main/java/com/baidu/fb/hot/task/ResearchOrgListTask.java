/*
 * Posts a SingleResearchRequest's body bytes to its full URL and wraps the decoded ResearchOrgList
 * in a ContentRequest, with no caching. Without network the result holds null and the no-network
 * code. Otherwise the data is kept when the transport reports no error. Error code and message
 * come from the decoded body if present, else from the transport response.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.SingleResearchRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ResearchOrgList;

public final class ResearchOrgListTask implements MessageTask.TaskConfig {
	@Override	
	public final ResponseMessage<?> execute(Request2<?> _request) {
		SingleResearchRequest request = (SingleResearchRequest) _request;
		
		ContentRequest<ResearchOrgList> result;
				
		ProtobufRequest<ResearchOrgList> httpRequest;
		String url = request.getFullUrl();
		httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, ResearchOrgList.class, request.getBodyBytes());
		if (NetUtil.isNetOk()) {
			NetworkResponse<ResearchOrgList> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);			
			ResearchOrgList info = null;
			// A response with no transport error is accepted even when its data is null.
			if (networkResponse != null && !networkResponse.hasError()) {
				info = networkResponse.data;
			}
			result = new ContentRequest<>(request.getContext(), info);
			// A null response leaves the error fields untouched.
			if (networkResponse != null) {
				if (networkResponse.data != null) {
					result.setErrorCode(networkResponse.data.errorNo);
					result.setErrorMessage(networkResponse.data.errorMsg);
				} else {
					result.setErrorCode(networkResponse.getErrorCode());
					result.setErrorMessage(networkResponse.getErrorMessage());
				}
			}
		} else {
			result = new ContentRequest<>(request.getContext(), null);
			// no network
			result.setErrorCode(-10);
		}
		result.setRequest(_request);
		return result;
	}
}
