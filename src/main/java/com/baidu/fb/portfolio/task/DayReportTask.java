/*
 * Fetches a day report over the network without any caching and returns a single response that
 * carries either the parsed report or error fields. Requests whose requestCode is 2001047 are
 * never sent, and null is returned for them.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.DayReportRequest;

import dalberen.pb.DayReport;

/**
 * 日报Task
 */
public final class DayReportTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        DayReportRequest requestMessage = (DayReportRequest) messageWrapper;
        ContentRequest<DayReport> contentRequest = null;
        // For requestCode 2001047 contentRequest stays null, so the caller gets null back.
        if (requestMessage.requestCode != 2001047) {
            contentRequest = new ContentRequest<DayReport>(requestMessage.getCmd());
            contentRequest.setRequest(requestMessage); //设置对应的请求
            ProtobufRequest<DayReport> protobufRequest = new ProtobufRequest<DayReport>(requestMessage.getCmd(),
                    1, requestMessage.getUrl(), DayReport.class, requestMessage.getBodyBytes());
            DayReport data = null;

            if (NetUtil.isNetOk()) {
                NetworkResponse<DayReport> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
                if (networkResponse != null) {
                    data = networkResponse.data;
                    // The reply-level error fields are copied first, so they remain when the
                    // payload is missing or the reply reports an error.
                    contentRequest.setErrorCode(networkResponse.getErrorCode());
                    contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }

                // Only an error-free reply with a payload overrides those fields. Payload errorNo
                // 200 becomes 0 and any other value passes through unchanged, so 500 stays 500.
                if (networkResponse != null && !networkResponse.hasError() && networkResponse.data != null) {
                    contentRequest.setData(data);
                    contentRequest.setErrorCode(networkResponse.data.errorNo == 200 ? 0
                            : networkResponse.data.errorNo);
                    contentRequest.setErrorMsg(networkResponse.data.errorMsg);

                }
            }
            else {
                // Without a network the data is cleared and -10 is set; the earlier setRequest
                // call already ties this response to its request.
                contentRequest.setData(null);
                contentRequest.setErrorCode(-10);
            }
        }

        return contentRequest;
    }
}
