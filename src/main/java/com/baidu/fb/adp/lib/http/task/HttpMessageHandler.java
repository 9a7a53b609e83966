package com.baidu.fb.adp.lib.http.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;

/**
 * Sends a request message as an HttpRequest and returns the response bound
 * to that request message.
 *
 */
final class HttpMessageHandler implements MessageTask.TaskConfig {

    /**
     * The cast assumes every message given to this handler is an HttpRequest; any other type
     * throws ClassCastException.
     */
    @Override
    public final ResponseMessage<?> process(RequestMessage<?> message) {
        NetworkResponse<?> response = AdvertisementCacheEntry.sendRequest((HttpRequest<?>)message);
        // Binds the response to its request so listeners can match them.
        response.setRequestMessage(message);
        return response;
    }
}
