package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * All fields start unset: name and description are null and timestamp is 0.
 */
public class NewsTopic implements Serializable {

    private String name;

    /**
     * Primitive long, unlike the boxed Long in NewsHtml, so an unset value reads as 0 rather than
     * null.
     */
    private long timestamp;

    private String description;

    public final String getName() {
        return name;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
