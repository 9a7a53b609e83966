/*
 * POST request built around one HttpPost and a parameter map. addParams fills or merges the map,
 * applyEntity (run by BaseRequest.execute after the URI is set) turns the map into a UTF-8 form
 * body, and encodeParams gives the same pairs as a byte array.
 */
package com.baidu.fb.push.net.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class PostRequest extends BaseRequest {

    /**
     * Created once and returned by every createRequest call, which BaseRequest.execute needs so
     * headers, URI and entity end up on the same request.
     */
    private HttpPost httpPost = null;

    /**
     * Null until addParams receives a non-empty map.
     */
    private HashMap<String, String> params;

    public PostRequest(String url) {
        super(url);
        httpPost = new HttpPost();
    }

    @Override
    protected final void applyEntity() {
        // With no parameters the POST is sent without a body.
        if (params != null && params.size() != 0) {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            Iterator<java.util.Map.Entry<String, String>> iterator = params.entrySet().iterator();
            HttpEntity entity;
            while (iterator.hasNext()) {
                java.util.Map.Entry<String, String> entry = iterator.next();
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            try {
                entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                httpPost.setEntity(entity);
            } catch (UnsupportedEncodingException e) {
                // On this exception the trace is printed and the request goes out with no body.
                e.printStackTrace();
            }
        }
    }


    public final void addParams(HashMap<String, String> newParams) {
        // An empty map changes nothing; a null map throws NullPointerException here.
        if (newParams.size() != 0) {
            if ((this.params == null) || (this.params.size() == 0)) {
                // The caller's map is stored as-is, so a later merge writes into that same map.
                this.params = newParams;
            } else {
                Iterator<java.util.Map.Entry<java.lang.String, java.lang.String>> iterator = newParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry<String, String> entry = iterator.next();
                    // Keys already present are overwritten, so the newest value for a duplicate
                    // key wins.
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public final HttpRequestBase createRequest() {
        return httpPost;
    }

    /**
     * Returns null when there are no params or the encoding comes out empty. Otherwise it returns
     * the form string, for example "a=1&b=2", as bytes in the platform default charset, with pairs
     * in HashMap iteration order.
     */
    public final byte[] encodeParams() {
        if ((this.params == null) || (this.params.size() == 0)) {
            return null;
        }
        Iterator<Map.Entry<String, String>> iterator = this.params.entrySet().iterator();
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        String content = URLEncodedUtils.format(pairs, "UTF-8");
        return TextUtils.isEmpty(content) ? null : content.getBytes();
    }
}
