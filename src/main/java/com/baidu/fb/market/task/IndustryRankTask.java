/*
 * Answers an IndustryRankRequest from stored bytes only, decoding the entry under cacheKey into an
 * IndustryRankList; the network is never contacted.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.market.request.IndustryRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.IndustryRankList;

import java.io.IOException;

/**
 * 单个行业个股列表行情请求
 *
 */
public final class IndustryRankTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final ResponseMessage<?> execute(Request2<?> in) {
        final IndustryRankRequest request = (IndustryRankRequest) in;
        final ContentRequest<IndustryRankList> response = new ContentRequest<IndustryRankList>(request.getCmd());
        response.setRequest(request);
        // Set to 0 up front, so an absent or undecodable entry still reads as success with null
        // data.
        response.setErrorCode(0);

        byte[] cachedBytes = LoginHelper.getStringCache().getBytes(request.cacheKey);
        // When no bytes come back, decoding is skipped and the response is returned empty.
        if (cachedBytes != null) {
            try {
                IndustryRankList data = WireHolder.wire.parseFrom(cachedBytes, IndustryRankList.class);
                if (data != null) {
                    response.setData(data);
                }
            } catch (IOException e) {
                // Decoding failures are logged and swallowed; the caller gets no exception.
                LogUtils.logException(e);
            }
        }
        return response;
    }
}
