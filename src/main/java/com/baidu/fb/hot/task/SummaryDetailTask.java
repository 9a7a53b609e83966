/*
 * Loads a SummaryDetail for a ConceptSummaryRequest, posting its body bytes to the full URL. When
 * priority is 0, bytes cached under the built URL are decoded with Wire and queued early through
 * TaskManager2. The network answer replaces the cached value when the transport reports no error.
 * That answer is cached through CacheManager only if the completed result carries no error code.
 * The returned result holds the freshest value available, possibly from the cache, with error code
 * and message from the server body or the transport.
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
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptSummaryRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.SummaryDetail;

public final class SummaryDetailTask implements MessageTask.TaskConfig {
	@Override
	public final ResponseMessage<?> execute(Request2<?> _request) {
		ConceptSummaryRequest request = (ConceptSummaryRequest) _request;

		String cachedKey = request.getBuiltUrl();
		ContentRequest<SummaryDetail> result;
		ProtobufRequest<SummaryDetail> httpRequest;
		SummaryDetail detail = null;

		// Only priority 0 reads the cache; otherwise detail starts null.
		if (request.getPriority() == 0) {
			byte[] cachedBytes = LoginHelper.getStringCache().getBytes(cachedKey);
			if (cachedBytes != null) {
				try {
					// An unreadable entry is logged and skipped; detail stays null.
					detail = WireHolder.wire.parseFrom(cachedBytes, SummaryDetail.class);
					result = new ContentRequest<>(request.getContext(), detail);
					// marks the response as read from the local cache
					result.type = 1;
					result.setRequest(_request);
					// The early result is queued before the network call, so it reflects only the
					// cached bytes.
					TaskManager2.getInstance().addTask(result);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		}

		httpRequest = new ProtobufRequest<>(request.getContext(), 1, request.getFullUrl(),
				SummaryDetail.class, request.getBodyBytes());
		if (NetUtil.isNetOk()) {
			NetworkResponse<SummaryDetail> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
			if (networkResponse != null && !networkResponse.hasError()) {
				// A failed transport keeps detail from the cache, so the final result may pair old
				// data with an error.
				detail = networkResponse.data;
			}
			result = new ContentRequest<>(request.getContext(), detail);
			if (networkResponse != null) {
				if (networkResponse.data != null) {
					result.setErrorCode(networkResponse.data.errorNo);
					result.setErrorMessage(networkResponse.data.errorMsg);
				} else {
					result.setErrorCode(networkResponse.getErrorCode());
					result.setErrorMessage(networkResponse.getErrorMessage());
				}
			}
			// Checked after the error fields are filled, so a server errorNo keeps the answer out
			// of the cache even when the transport succeeded.
			if (detail != null && !result.hasError()) {
				CacheManager.getInstance().put(cachedKey, detail);
			}
		} else {
			// Without network the cached detail, if parsed, is returned with the error code.
			result = new ContentRequest<>(request.getContext(), detail);
			// no network
			result.setErrorCode(-10);
		}
		result.setRequest(_request);
		return result;
	}
}
