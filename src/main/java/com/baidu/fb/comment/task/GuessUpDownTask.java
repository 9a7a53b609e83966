/*
 * Carries out a guess request for the message framework. It builds a ContentRequest answer tied to
 * the same request id, sends the protobuf body through AdvertisementCacheEntry when the network is
 * up, and puts the decoded GuessUpDown with any server error on it. The answer is returned in
 * every case, so callers check its error number and data rather than expecting an exception.
 */
package com.baidu.fb.comment.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.comment.request.GuessUpDownRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.GuessUpDown;

/**
 * 竞猜涨跌: sends the guess and hands back the server's up and down counts.
 */
public final class GuessUpDownTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(RequestMessage<?> message) {
        GuessUpDownRequest request = (GuessUpDownRequest) message;
        ContentRequest<GuessUpDown> response = new ContentRequest<GuessUpDown>(request.getRequestId());
        response.setRequest(request);
        if (NetUtil.isNetOk()) {
            NetworkResponse<GuessUpDown> httpResponse = AdvertisementCacheEntry.sendRequest(
                    new ProtobufRequest<GuessUpDown>(request.getRequestId(), 1, request.getFullUrl(),
                            GuessUpDown.class, request.getBodyBytes()));
            // A null HTTP response leaves the answer with no data and no error number set here.
            if (httpResponse != null) {
                GuessUpDown data = (GuessUpDown) httpResponse.data;
                response.setData(data);
                // Data is attached either way; only an errorNo from the server marks the answer
                // failed, with its message copied too.
                if (data != null && data.errorNo != null) {
                    response.setErrorNo(data.errorNo);
                    response.setErrorMsg(data.errorMsg);
                }
            }
        } else {
            // -10 marks that there was no network and no request was sent.
            response.setErrorNo(-10);
        }
        return response;
    }
}
