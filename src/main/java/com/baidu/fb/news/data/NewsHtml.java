package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * timestamp is a boxed Long, so getTimestamp returns null until set and unboxing it then throws
 * NullPointerException.
 */
public class NewsHtml implements Serializable {

    private String html;

    private String url;

    private Long timestamp;

    public final String getHtml() {
        return html;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setHtml(String html) {
        this.html = html;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Long getTimestamp() {
        return timestamp;
    }
}
