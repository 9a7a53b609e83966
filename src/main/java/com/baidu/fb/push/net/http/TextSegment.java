package com.baidu.fb.push.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import java.io.IOException;
import java.net.ProxySelector;

/**
 * A piece of coloured text keyed by its position (chart segmented text), and the sender that
 * executes a push HTTP request.
 */
public final class TextSegment {

    public String text;

    public int color;

    public int key;

    /**
     * Sends the request built by the given BaseRequest, through the system's proxy settings as the
     * platform's client takes them. A failed send gives a result with no response, which is not a
     * success.
     */
    public static HttpResult execute(BaseRequest request) {
        HttpResult result = new HttpResult();
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
                    ProxySelector.getDefault()));
            result.setResponse(client.execute(request.createRequest()));
        } catch (IOException e) {
            result.setResponse(null);
        }
        return result;
    }
}
