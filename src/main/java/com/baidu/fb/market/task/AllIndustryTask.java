/*
 * Answers an AllIndustryRequest from stored bytes only: it reads the entry under cacheKey, decodes
 * it with Wire into an AllIndustryList, and returns it without touching the network.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.market.request.AllIndustryRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AllIndustryList;

import java.io.IOException;

/**
 * 行业列表的行情请求
 *
 */
public final class AllIndustryTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final ResponseMessage<?> execute(Request2<?> in) {

        final AllIndustryRequest request = (AllIndustryRequest) in;
        final ContentRequest<AllIndustryList> response = new ContentRequest<AllIndustryList>(request.getCmd());
        response.setRequest(request);
        // Code 0 is kept even when nothing is found or decoding fails, so callers see success with
        // no data in those cases.
        response.setErrorCode(0);

        // Without stored bytes, decoding is skipped.
        byte[] cachedBytes = LoginHelper.getStringCache().getBytes(request.cacheKey);
        if (cachedBytes != null) {
            try {
                AllIndustryList data = WireHolder.wire.parseFrom(cachedBytes, AllIndustryList.class);
                if (data != null) {
                    response.setData(data);
                }
            } catch (IOException e) {
                // A corrupt entry is only logged; the response still returns with code 0 and no
                // data.
                LogUtils.logException(e);
            }
        }
        return response;
    }
}
