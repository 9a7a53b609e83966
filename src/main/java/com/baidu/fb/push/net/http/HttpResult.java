/*
 * Wraps an HttpResponse, keeping its status code so callers can test for HTTP 200 and read the
 * body only in that case.
 */
package com.baidu.fb.push.net.http;

import com.baidu.fb.activity.login.LoginHelper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public final class HttpResult {

    /**
     * Stays -1 until a non-null response is set, so isSuccess is false when no response arrived.
     */
    private int statusCode = -1;
    private HttpResponse response = null;

    public final void setResponse(HttpResponse response) {
        this.response = response;
        if (this.response != null) {
            this.statusCode = this.response.getStatusLine().getStatusCode();
        }
    }

    public final boolean isSuccess() {
        return this.statusCode == HttpStatus.SC_OK;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getBody() {
        if (isSuccess()) {
            // For any status other than 200, or with no response at all, null is returned and the
            // entity is never read.
            return LoginHelper.entityToString(this.response.getEntity());
        }
        return null;
    }
}
