package com.baidu.fb.push.net.http;

import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * A piece of coloured text keyed by its position (chart segmented text), and the sender that
 * executes a push HTTP request.
 */
public final class TextSegment {

    public String text;

    public int color;

    public int key;

    /**
     * Sends the request built by the given BaseRequest. A failed send gives a result with no
     * response, which is not a success.
     */
    public static HttpResult execute(BaseRequest request) {
        HttpResult result = new HttpResult();
        try {
            result.setResponse(HttpClients.createDefault().execute(request.createRequest()));
        } catch (IOException e) {
            result.setResponse(null);
        }
        return result;
    }
}
