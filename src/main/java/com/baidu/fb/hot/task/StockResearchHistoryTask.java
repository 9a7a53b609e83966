/*
 * Posts a ConceptResearchHistoryRequest's body bytes to its full URL and returns the decoded
 * StockResearchHistory wrapped in a ContentRequest, with no cache. Without network the result
 * holds null and the no-network code. Otherwise the data is kept only when the transport reports
 * no error. The server's errorNo and errorMsg are copied when a body was decoded, else the
 * transport's code and message.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptResearchHistoryRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockResearchHistory;

public final class StockResearchHistoryTask implements MessageTask.TaskConfig {
	@Override
	public final ResponseMessage<?> execute(Request2<?> _request) {
		ConceptResearchHistoryRequest request = (ConceptResearchHistoryRequest) _request;

		ContentRequest<StockResearchHistory> result;

		ProtobufRequest<StockResearchHistory> httpRequest;
		String url = request.getFullUrl();
		httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, StockResearchHistory.class,
				request.getBodyBytes());
		if (NetUtil.isNetOk()) {
			NetworkResponse<StockResearchHistory> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
			StockResearchHistory info = null;
			// Data is taken even if null, as long as the transport reports no error.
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
