/*
 * Request whose reply bytes are parsed with Wire into the given message class; a parse IOException
 * is logged and gives null data. The body is stored whatever the method, and the short constructor
 * uses method 0 with no body.
 */
package com.baidu.fb.adp.lib.http.request;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;

public final class ProtobufRequest<T extends Message> extends HttpRequest<T> {
    private Class<T> responseClass;

    public ProtobufRequest(int cmdId, int method, String url, Class<T> responseClass, byte[] sendByte) {
        super(cmdId, method, url);
        this.responseClass = responseClass;
        this.body = sendByte;
    }

    public ProtobufRequest(int cmdId, String url, Class<T> responseClass) {
        this(cmdId, 0, url, responseClass, null);
    }

    @Override
    public final NetworkResponse<T> parseResponse(RawResponse httpResponse) {
        Wire wire = new Wire();
        T response = null;
        try {
            response = wire.parseFrom(httpResponse.data, responseClass);
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return new NetworkResponse<T>(response, httpResponse.charset);
    }
}
