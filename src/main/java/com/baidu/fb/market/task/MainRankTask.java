/*
 * Answers a MainRankRequest from the MainRank stored under the fixed key that FundsShszTask
 * writes, converting it to FullData with the same builder that task uses; no network call is made.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.request.MainRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MainRank;

import java.io.IOException;

/**
 * 资金流入排行请求
 *
 */
public final class MainRankTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    public final ResponseMessage<?> execute(Request2<?> in) {
        MainRankRequest request = (MainRankRequest) in;
        ContentRequest<FullData> response = new ContentRequest<FullData>(request.getCmd());
        response.setRequest(request);
        // Starts at 0, so an empty or unreadable entry returns success with no data.
        response.setErrorCode(0);
        byte[] cachedBytes = LoginHelper.getStringCache().getBytes("2001723");
        if (cachedBytes != null) {
            try {
                MainRank data = WireHolder.wire.parseFrom(cachedBytes, MainRank.class);
                if (data != null) {
                    FullData fullData = RankDataBuilder.buildFundFlowRank(data);
                    // Set to 2 only on this stored-data path; FullData built in FundsShszTask
                    // keeps whatever the builder assigned.
                    fullData.status = 2;
                    response.setData(fullData);
                }
            } catch (IOException e) {
                // Decode errors are logged; the response still goes back with code 0.
                LogUtils.logException(e);
            }
        }
        return response;
    }
}
