/*
 * Base for HTTP requests, holding a URL, a header map and a query map. execute() gets the
 * subclass's request object, sets headers on it, adds any query string to the URL, sets the URI,
 * lets the subclass add a body through applyEntity, and then passes itself to TextSegment.execute
 * for the HttpResult.
 */
package com.baidu.fb.push.net.http;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest {
    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> mQueryParams = new HashMap<String, String>();
    private String url;

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * Called by execute after the URI has been set; the default adds no body, and PostRequest
     * overrides it to attach its form entity.
     */
    protected void applyEntity() {

    }

    /**
     * execute calls this more than once and expects the same object each time, so headers, URI and
     * entity all land on one request; PostRequest returns its single HttpPost.
     */
    public abstract HttpRequestBase createRequest();

    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final String getUrl() {
        return this.url;
    }

    public final HttpResult execute() {
        if (headers.size() != 0) {
            HttpRequestBase request = createRequest();
            Set<Entry<String, String>> entries = this.headers.entrySet();
            for (Entry<String, String> entry : entries) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
        }
        if (this.mQueryParams.size() > 0) {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            Set<Entry<String, String>> entries = this.mQueryParams.entrySet();
            for (Entry<String, String> entry : entries) {
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            // Pairs are form-encoded as UTF-8 and appended to the url field itself, so getUrl
            // afterwards returns the extended URL.
            url += "?"+ URLEncodedUtils.format(nameValuePairs, "UTF-8");
        }
        // Takes the final url, including any query string added above.
        createRequest().setURI(URI.create(url));
        applyEntity();
        return TextSegment.execute(this);
    }
}
