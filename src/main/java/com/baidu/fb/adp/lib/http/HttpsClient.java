/*
 * Turns an HttpRequest into an Apache HttpResponse through HttpURLConnection. It copies the status
 * line, every named header and the fully read body into a BasicHttpResponse with a
 * ByteArrayEntity. The connection is set up first (TLS, timeouts, headers), the body is then sent
 * for a POST, and only after that is the response read. The connection is disconnected in every
 * case once the call finishes. The static execute does not use this instance and hands the request
 * to AdvertisementCacheEntry.
 */
package com.baidu.fb.adp.lib.http;

import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * The HttpStack that sends a request through HttpURLConnection: method 1 posts the request's
 * body, any other method is a GET. For https it uses the given socket factory and, once a domain
 * is set, accepts only that host name. Timeouts and I/O failures reach the caller as thrown.
 */
public final class HttpsClient implements HttpStack {
    private final String userAgent;
    private final SSLSocketFactory sslSocketFactory;
    /**
     * Package-visible and set by setDomain. HostnameChecker is given this client itself, not a
     * copy of the value.
     */
    String host = null;

    public HttpsClient(String userAgent, SSLSocketFactory sslSocketFactory) {
        this.userAgent = userAgent;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * Sends the request over https checked against caInputStream (or trusting every server).
     */
    public static <T> NetworkResponse<T> execute(HttpRequest<T> request, InputStream caInputStream, String domain,
            boolean trustAll) {
        return AdvertisementCacheEntry.sendSecureRequest(request, caInputStream, domain, trustAll);
    }

    public void setDomain(String domain) {
        this.host = domain;
    }

    @Override
    @SneakyThrows
    public HttpResponse performRequest(HttpRequest<?> request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The socket factory and the host name checker are installed only for https URLs, and
            // only when a factory was given; plain http connections skip both.
            if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameChecker(this));
            }
            // The request's single timeout, in milliseconds, bounds both connecting and each read.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            // HTTP caching is turned off, so every call goes to the server.
            connection.setUseCaches(false);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Request headers are set after User-Agent, so a request header of that name replaces
            // it.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // Only method 1 changes the method. Any other value keeps HttpURLConnection's default
            // GET, and the body is not sent.
            if (request.getMethod() == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (body != null) {
                    // Set after the request's own headers, so it overrides any Content-Type they
                    // gave. A POST without a body sends no content type and no body.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            // For a GET, this call is what connects, sends the request and waits for the reply.
            int status = connection.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
                    connection.getResponseMessage());
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key. That entry is
                // skipped because the status is copied separately.
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        response.addHeader(header.getKey(), value);
                    }
                }
            }
            // Statuses of 400 and up are read from the error stream, which may be null and then
            // leaves the body empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    content.write(buffer, 0, count);
                }
                in.close();
            }
            // The body is fully buffered before the disconnect in finally, so the returned entity
            // stays readable afterwards. Content type and encoding are null when the server sent
            // none.
            ByteArrayEntity entity = new ByteArrayEntity(content.toByteArray());
            entity.setContentType(connection.getContentType());
            entity.setContentEncoding(connection.getContentEncoding());
            response.setEntity(entity);
            return response;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
