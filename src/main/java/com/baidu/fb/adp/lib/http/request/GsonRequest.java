/*
 * Request whose reply text, decoded with the response charset, is mapped by Gson onto the given
 * response class. A charset that cannot be decoded is logged and gives null data. A body is
 * attached only for method 1 with non-null bytes.
 */
package com.baidu.fb.adp.lib.http.request;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;

public final class GsonRequest<T> extends HttpRequest<T> {
    private Class<T> responseClass;
    private String responseText = null;

    public GsonRequest(int cmdId, int method, String url, Class<T> responseClass, byte[] sendByte) {
        super(cmdId, method, url);
        this.responseClass = responseClass;
        if (method == 1 && sendByte != null) {
            this.body = sendByte;
        }
    }

    public GsonRequest(int cmdId, String url, Class<T> responseClass) {
        // Short form: method 0 with no body.
        this(cmdId, 0, url, responseClass, null);
    }

    @Override
    public final NetworkResponse<T> parseResponse(RawResponse httpResponse) {
        T response = null;
        try {
            responseText = new String(httpResponse.data, httpResponse.charset);
            Gson gson = new Gson();
            response = gson.fromJson(responseText, responseClass);
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        return new NetworkResponse<T>(response, httpResponse.charset);
    }
}
