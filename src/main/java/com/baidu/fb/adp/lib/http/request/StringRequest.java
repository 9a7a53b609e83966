/*
 * Method-1 request that sends the given body bytes and returns the reply decoded as text with the
 * response charset.
 */
package com.baidu.fb.adp.lib.http.request;

import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;

import java.io.UnsupportedEncodingException;

public final class StringRequest extends HttpRequest<String> {

    public StringRequest(int cmd, String url, byte[] body) {
        super(cmd, 1, url);
        this.body = body;
    }

    @Override
    public final NetworkResponse<String> parseResponse(RawResponse networkData) {
        String responseData;
        try {
            responseData = new String(networkData.data, networkData.charset);
        } catch (UnsupportedEncodingException uee) {
            // An unsupported charset name falls back to the platform default charset instead of
            // failing.
            responseData = new String(networkData.data);
        }
        return new NetworkResponse<String>(responseData, networkData.charset);
    }
}
