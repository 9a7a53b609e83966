/*
 * Sends the feedback request built by PersonalListRequest to the server as a protobuf call.
 * Whatever data came back is wrapped under the request's command.
 */
package com.baidu.fb.personal.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.FeedBack;

/**
 * 处理意见反馈的request
 */

public final class FeedbackTask implements MessageTask.TaskConfig {

	@Override
	public ResponseMessage<?> process(Request2<?> request) {
		BaseRequest<?> baseRequest = (BaseRequest<?>) request;
		NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(baseRequest.getCmd(),
																											baseRequest.getFullUrl(),
																											FeedBack.class));

		ContentRequest<Object> contentRequest = null;
		// No error code or message is copied from the network response. When sendRequest returns
		// null, the method returns null instead of a message.
		if (networkResponse != null) {
			contentRequest = new ContentRequest<Object>(baseRequest.getCmd(), networkResponse.data);
		}
		return contentRequest;
	}
}
