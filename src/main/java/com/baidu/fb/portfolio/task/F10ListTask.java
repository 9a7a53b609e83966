/*
 * Loads an F10 list in two stages. With load type 0 it parses the bytes stored under the request's
 * key and dispatches them immediately. It then always builds the protobuf request and, if the
 * network is available, sends it. A good reply is written back under the same key through
 * CacheManager. The final response carries the fresh list, or the cached one if the request
 * failed.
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
import com.baidu.fb.portfolio.request.F10ListRequest;

import dalberen.pb.F10List;

/**
 * F10列表task 
 * 
 */
public final class F10ListTask implements MessageTask.TaskConfig {

	@Override
	public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
		F10ListRequest requestMessage = (F10ListRequest) messageWrapper;

		// 从缓存中得到数据
		F10List f10List = null;
		String capitalStructureCacheKey = requestMessage.getKey();
		// Only load type 0 consults the cache; other load types depend entirely on the network
		// reply.
		if (requestMessage.getLoadType() == 0) {
			byte[] data = LoginHelper.getStringCache().getBytes(
					capitalStructureCacheKey);
			if (data != null) {
				try {
					f10List = WireHolder.wire.parseFrom(data,
							F10List.class);
					ContentRequest<F10List> contentRequest = new ContentRequest<F10List>(
							requestMessage.getCmd(), f10List);
					// Type 1 labels this immediate cache response; the one returned later leaves
					// type unset.
					contentRequest.type = 1;
					contentRequest.setRequest(messageWrapper);
					TaskManager2.getInstance().dispatchResponse(contentRequest);

				} catch (Exception e) {
					// Parse failures are logged and otherwise ignored, so f10List simply stays
					// null.
					LogUtils.logException(e);
				}
			}
		}

		ContentRequest<F10List> contentRequest = null;
		ProtobufRequest<F10List> protobufRequest = new ProtobufRequest<F10List>(
				requestMessage.getCmd(), 1,
				requestMessage.getUrl(), F10List.class,
				requestMessage.getBodyBytes());

		if (NetUtil.isNetOk()) {
			NetworkResponse<F10List> networkResponse = AdvertisementCacheEntry
					.sendRequest(protobufRequest);
			// On a null or errored reply f10List keeps the cached value, if any, so stale data is
			// still returned.
			if (networkResponse != null && !networkResponse.hasError()) {
				f10List = networkResponse.data;
				CacheManager.getInstance().put(capitalStructureCacheKey, f10List);
			}

			contentRequest = new ContentRequest<F10List>(
					requestMessage.getCmd(), f10List);
			if (networkResponse != null) {
				// A payload's errorNo takes precedence; without a payload the reply's own error
				// code and message are used.
				if (networkResponse.data != null) {
					contentRequest.setErrorCode(networkResponse.data.errorNo);
					contentRequest.setErrorMsg(networkResponse.data.errorMsg);
				} else {
					contentRequest.setErrorCode(networkResponse.getErrorCode());
					contentRequest.setErrorMsg(networkResponse.getErrorMsg());
				}
			}

		} else {
			contentRequest = new ContentRequest<F10List>(
					requestMessage.getCmd(), f10List);
			// No request is sent here; -10 is set and any cached list is still returned as data.
			contentRequest.setErrorCode(-10);
		}

		contentRequest.setRequest(messageWrapper);
		return contentRequest;

	}
}
