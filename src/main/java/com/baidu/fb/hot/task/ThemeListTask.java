/*
 * Loads a ThemeList for a ThemeListRequest by posting its body bytes to the full URL. When
 * priority is 0, bytes cached under the built URL are first decoded with Wire and queued as an
 * early result through TaskManager2. On transport success the network data replaces info and is
 * written through CacheManager straight away, before any server error code is examined. The
 * returned result carries that value, or the cached one when the transport failed, with error code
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
import com.baidu.fb.hot.concept.ThemeListRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ThemeList;

public final class ThemeListTask implements MessageTask.TaskConfig {
	@Override
	public final ResponseMessage<?> execute(Request2<?> _request) {
		ThemeListRequest request = (ThemeListRequest) _request;
		String cachedKey = request.getBuiltUrl();
		ContentRequest<ThemeList> result;

		ProtobufRequest<ThemeList> httpRequest;
		ThemeList info = null;

		// Only priority 0 reads the cache; missing bytes or a parse error leave info null.
		if (request.getPriority() == 0) {
			byte[] cachedBytes = LoginHelper.getStringCache().getBytes(cachedKey);
			if (cachedBytes != null) {
				try {
					info = WireHolder.wire.parseFrom(cachedBytes, ThemeList.class);
					result = new ContentRequest<>(request.getContext(), info);
					// marks the response as read from the local cache
					result.type = 1;
					result.setRequest(_request);
					TaskManager2.getInstance().addTask(result);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		}

		String url = request.getFullUrl();
		httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, ThemeList.class,
				request.getBodyBytes());
		if (NetUtil.isNetOk()) {
			NetworkResponse<ThemeList> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
			// The cache write happens before the server errorNo is read, so a body carrying a
			// server error is still cached, and null data is also passed to CacheManager.
			if (networkResponse != null && !networkResponse.hasError()) {
				info = networkResponse.data;
				CacheManager.getInstance().put(cachedKey, info);
			}
			result = new ContentRequest<>(request.getContext(), info);
			if (networkResponse != null) {
				if (networkResponse.data != null) {
					result.setErrorCode((int)(networkResponse.data.errorNo));
					result.setErrorMessage(networkResponse.data.errorMsg);
				} else {
					result.setErrorCode(networkResponse.getErrorCode());
					result.setErrorMessage(networkResponse.getErrorMessage());
				}
			}
		} else {
			// Without network the cached list, if parsed, is returned with the error code.
			result = new ContentRequest<>(request.getContext(), info);
			// no network
			result.setErrorCode(-10);
		}
		result.setRequest(_request);
		return result;
	}
}
