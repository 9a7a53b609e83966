/*
 * Posts a ConceptInstitutionsRequest's body bytes to its full URL and wraps the decoded
 * OrgDetailInterface in a ContentRequest, with no cache step. Without network the result holds
 * null. Otherwise the data is kept when the transport reports no error. Error fields come from the
 * server body when it was decoded, else from the transport response.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptInstitutionsRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.OrgDetailInterface;

public final class OrgDetailTask implements MessageTask.TaskConfig {
	@Override
	public final ResponseMessage<?> execute(Request2<?> _request) {
		ConceptInstitutionsRequest request = (ConceptInstitutionsRequest) _request;

		ContentRequest<OrgDetailInterface> result;

		ProtobufRequest<OrgDetailInterface> httpRequest;
		String url = request.getFullUrl();
		httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, OrgDetailInterface.class,
				request.getBodyBytes());
		if (NetUtil.isNetOk()) {
			NetworkResponse<OrgDetailInterface> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
			OrgDetailInterface info = null;

			// Data is taken whenever the transport has no error, even if it is null, and a server
			// errorNo in the body is still recorded below.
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
