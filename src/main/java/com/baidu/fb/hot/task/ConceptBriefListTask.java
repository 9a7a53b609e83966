/*
 * Fetches a concept list for a ConceptHistoryByDayRequest. When the request's priority is 0 it
 * first publishes any non-empty list read from a JSON cache, then asks the protobuf endpoint. The
 * cache key is the request's built URL, while the network call goes to its full URL. A non-empty
 * network list is turned into JSON with Gson and stored under that key. The returned
 * ContentRequest holds the network list or an empty one, with error fields taken from the server
 * body or the transport.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.ConceptUtils;
import com.baidu.fb.hot.concept.ConceptHistoryByDayRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.google.gson.Gson;

import dalberen.pb.ConceptBriefInterface;

import java.util.ArrayList;
import java.util.List;

public final class ConceptBriefListTask implements MessageTask.TaskConfig {
	
	@Override
	public final ResponseMessage<?> execute(Request2<?> _request) {
		ConceptHistoryByDayRequest request = (ConceptHistoryByDayRequest) _request;

		String cachedKey = request.getBuiltUrl();
		ContentRequest<List> result = null;
		List concepts;

		// Only priority 0 reads the cache, and a null or empty cached list is never published
		// early; any other priority goes straight to the network.
		if (request.getPriority() == 0) {
			concepts = ConceptUtils.loadConceptsFromJson(cachedKey);
			if (concepts != null && concepts.size() > 0) {
				result = new ContentRequest<>(request.getContext(), concepts);
				result.setRequest(_request);
				// marks the response as read from the local cache
				result.type = 1;
				TaskManager2.getInstance().addTask(result);
			}
		}

		ProtobufRequest<ConceptBriefInterface> httpRequest;
		// The cached list is dropped here, so the returned result never carries it. Without
		// network, or after a failed fetch, the result holds this empty list.
		concepts = new ArrayList<>();
		httpRequest = new ProtobufRequest<>(request.getContext(), request.getFullUrl(), ConceptBriefInterface.class);
		if (NetUtil.isNetOk()) {
			NetworkResponse<ConceptBriefInterface> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
			if (networkResponse != null && networkResponse.data != null && !networkResponse.hasError()) {
				concepts = LoginHelper.toConceptListFromResponse(networkResponse);
				// Only a non-empty list overwrites the cache entry, so an empty answer keeps the
				// previous JSON in place.
				if (concepts.size() > 0) {
					Gson gson = new Gson();
					LoginHelper.getStringCache().putString(cachedKey, gson.toJson(concepts));
				}
			}
			result = new ContentRequest<>(request.getContext(), concepts);
			// Server codes from the decoded body win, and transport codes are used only when no
			// body was decoded. A null response leaves both error fields untouched.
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
			result = new ContentRequest<>(request.getContext(), concepts);
			// no network
			result.setErrorCode(-10);
		}
		result.setRequest(_request);
		return result;
	}
}
